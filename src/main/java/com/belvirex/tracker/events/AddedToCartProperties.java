/*
 * Holds the properties of an added-to-cart event as an Avro specific record with seven fields. In
 * schema order they are source, product_id, product_title, product_type, variant_id, variant_name
 * and variant_price. The schema is taken from AddedToCart's event_properties field, and get and
 * put map each field's position to its member. A Builder collects values with validate checks and
 * per-field set flags, and build fills any field left unset from the schema's default.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class AddedToCartProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Reading the schema from AddedToCart ties both records to one definition. The positions used in
   * get, put and the builder must follow this schema's field order.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      AddedToCart.SCHEMA$.getField("event_properties").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * The fields are read and written directly by get, put and build. A record made with the
   * no-argument constructor holds null in each until something assigns it.
   */
  @Deprecated public java.lang.CharSequence source;
  @Deprecated public java.lang.CharSequence product_id;
  @Deprecated public java.lang.CharSequence product_title;
  @Deprecated public java.lang.CharSequence product_type;
  @Deprecated public java.lang.CharSequence variant_id;
  @Deprecated public java.lang.CharSequence variant_name;
  /**
   * This is a boxed Double, so the price may be null here even though the builder's setter takes a
   * primitive double.
   */
  @Deprecated public java.lang.Double variant_price;

  /**
   * Leaves every field null; build relies on this before assigning each field in turn.
   */
  public AddedToCartProperties() {}

  /**
   * Assigns all seven fields as given, with no check against the schema, unlike the builder.
   */
  public AddedToCartProperties(java.lang.CharSequence source, java.lang.CharSequence product_id, java.lang.CharSequence product_title, java.lang.CharSequence product_type, java.lang.CharSequence variant_id, java.lang.CharSequence variant_name, java.lang.Double variant_price) {
    this.source = source;
    this.product_id = product_id;
    this.product_title = product_title;
    this.product_type = product_type;
    this.variant_id = variant_id;
    this.variant_name = variant_name;
    this.variant_price = variant_price;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Position n is the nth schema field, so 6 returns variant_price. Any other index, negative
    // ones included, throws.
    switch (field$) {
    case 0: return source;
    case 1: return product_id;
    case 2: return product_title;
    case 3: return product_type;
    case 4: return variant_id;
    case 5: return variant_name;
    case 6: return variant_price;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each cast must match the schema type, so a value of another class at a position throws
    // ClassCastException, while a null passes any cast.
    switch (field$) {
    case 0: source = (java.lang.CharSequence)value$; break;
    case 1: product_id = (java.lang.CharSequence)value$; break;
    case 2: product_title = (java.lang.CharSequence)value$; break;
    case 3: product_type = (java.lang.CharSequence)value$; break;
    case 4: variant_id = (java.lang.CharSequence)value$; break;
    case 5: variant_name = (java.lang.CharSequence)value$; break;
    case 6: variant_price = (java.lang.Double)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Starts with no field set, so build uses schema defaults for every field that is not set later.
   */
  public static com.belvirex.tracker.events.AddedToCartProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.AddedToCartProperties.Builder();
  }

  public static com.belvirex.tracker.events.AddedToCartProperties.Builder newBuilder(com.belvirex.tracker.events.AddedToCartProperties.Builder other) {
    return new com.belvirex.tracker.events.AddedToCartProperties.Builder(other);
  }

  /**
   * Starts from an existing record. Only fields that isValidValue accepts are marked set, so a
   * null in a non-nullable field stays unset and falls back to its default at build.
   */
  public static com.belvirex.tracker.events.AddedToCartProperties.Builder newBuilder(com.belvirex.tracker.events.AddedToCartProperties other) {
    return new com.belvirex.tracker.events.AddedToCartProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<AddedToCartProperties>
    implements org.apache.avro.data.RecordBuilder<AddedToCartProperties> {

    private java.lang.CharSequence source;
    private java.lang.CharSequence product_id;
    private java.lang.CharSequence product_title;
    private java.lang.CharSequence product_type;
    private java.lang.CharSequence variant_id;
    private java.lang.CharSequence variant_name;
    private java.lang.Double variant_price;

    /**
     * Takes the record schema, so that fields(), defaultValue and validate work against it.
     */
    private Builder() {
      super(SCHEMA$);
    }

    private Builder(com.belvirex.tracker.events.AddedToCartProperties.Builder other) {
      // super(other) takes the other builder's schema. The checks below then carry over each value
      // that is valid for its field and mark it set.
      super(other);
      // isValidValue accepts any non-null value, and a null only where the field's schema allows
      // null.
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.product_id)) {
        this.product_id = data().deepCopy(fields()[1].schema(), other.product_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.product_title)) {
        this.product_title = data().deepCopy(fields()[2].schema(), other.product_title);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.product_type)) {
        this.product_type = data().deepCopy(fields()[3].schema(), other.product_type);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.variant_id)) {
        this.variant_id = data().deepCopy(fields()[4].schema(), other.variant_id);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.variant_name)) {
        this.variant_name = data().deepCopy(fields()[5].schema(), other.variant_name);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.variant_price)) {
        this.variant_price = data().deepCopy(fields()[6].schema(), other.variant_price);
        fieldSetFlags()[6] = true;
      }
    }

    private Builder(com.belvirex.tracker.events.AddedToCartProperties other) {
      // A record has no set flags, so every valid field value counts as set here, even one equal
      // to its default.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.product_id)) {
        this.product_id = data().deepCopy(fields()[1].schema(), other.product_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.product_title)) {
        this.product_title = data().deepCopy(fields()[2].schema(), other.product_title);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.product_type)) {
        this.product_type = data().deepCopy(fields()[3].schema(), other.product_type);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.variant_id)) {
        this.variant_id = data().deepCopy(fields()[4].schema(), other.variant_id);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.variant_name)) {
        this.variant_name = data().deepCopy(fields()[5].schema(), other.variant_name);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.variant_price)) {
        this.variant_price = data().deepCopy(fields()[6].schema(), other.variant_price);
        fieldSetFlags()[6] = true;
      }
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setSource(java.lang.CharSequence value) {
      // validate throws when value is null and the field's schema does not allow null. The builder
      // then stays unchanged.
      validate(fields()[0], value);
      this.source = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setProductId(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.product_id = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setProductTitle(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.product_title = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setProductType(java.lang.CharSequence value) {
      validate(fields()[3], value);
      this.product_type = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setVariantId(java.lang.CharSequence value) {
      validate(fields()[4], value);
      this.variant_id = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    public com.belvirex.tracker.events.AddedToCartProperties.Builder setVariantName(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.variant_name = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
     * The primitive parameter is boxed into the Double field, so this setter can never clear the
     * price to null.
     */
    public com.belvirex.tracker.events.AddedToCartProperties.Builder setVariantPrice(double value) {
      validate(fields()[6], value);
      this.variant_price = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public AddedToCartProperties build() {
      try {
        AddedToCartProperties record = new AddedToCartProperties();
        // A set flag wins over the default even when the set value is a null in a nullable field.
        // An unset field takes defaultValue from the schema.
        record.source = fieldSetFlags()[0] ? this.source : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.product_id = fieldSetFlags()[1] ? this.product_id : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.product_title = fieldSetFlags()[2] ? this.product_title : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.product_type = fieldSetFlags()[3] ? this.product_type : (java.lang.CharSequence) defaultValue(fields()[3]);
        record.variant_id = fieldSetFlags()[4] ? this.variant_id : (java.lang.CharSequence) defaultValue(fields()[4]);
        record.variant_name = fieldSetFlags()[5] ? this.variant_name : (java.lang.CharSequence) defaultValue(fields()[5]);
        // Example: with only setSource and setVariantPrice(9.5) called, source and variant_price
        // come from the builder and the other five fields from their defaults.
        record.variant_price = fieldSetFlags()[6] ? this.variant_price : (java.lang.Double) defaultValue(fields()[6]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

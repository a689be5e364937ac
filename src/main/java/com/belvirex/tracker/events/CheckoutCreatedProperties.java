/*
 * Holds the properties of a checkout-created event as an Avro specific record of five fields. In
 * schema order they are source, currency_code, checkout_amount, checkout_type and checkout_id. The
 * schema comes from CheckoutCreated's event_properties field, and get and put address fields by
 * position. The Builder records which fields were set, so build can take schema defaults for the
 * rest.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class CheckoutCreatedProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * This record and CheckoutCreated read one schema definition, so the positions used in get, put
   * and the builder must keep its field order.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      CheckoutCreated.SCHEMA$.getField("event_properties").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public java.lang.CharSequence source;
  @Deprecated public java.lang.CharSequence currency_code;
  /**
   * The amount is a boxed Double and may be null on a record filled by the constructor or by put.
   * The builder setter takes only a primitive.
   */
  @Deprecated public java.lang.Double checkout_amount;
  @Deprecated public java.lang.CharSequence checkout_type;
  @Deprecated public java.lang.CharSequence checkout_id;

  public CheckoutCreatedProperties() {}

  /**
   * Takes the fields in schema order and stores them without checking them against the schema.
   */
  public CheckoutCreatedProperties(java.lang.CharSequence source, java.lang.CharSequence currency_code, java.lang.Double checkout_amount, java.lang.CharSequence checkout_type, java.lang.CharSequence checkout_id) {
    this.source = source;
    this.currency_code = currency_code;
    this.checkout_amount = checkout_amount;
    this.checkout_type = checkout_type;
    this.checkout_id = checkout_id;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Example: get(2) returns checkout_amount, while get(5) is past the five fields and throws.
    switch (field$) {
    case 0: return source;
    case 1: return currency_code;
    case 2: return checkout_amount;
    case 3: return checkout_type;
    case 4: return checkout_id;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Position 2 takes a Double and the others a CharSequence; a value of any other class fails
    // the cast.
    switch (field$) {
    case 0: source = (java.lang.CharSequence)value$; break;
    case 1: currency_code = (java.lang.CharSequence)value$; break;
    case 2: checkout_amount = (java.lang.Double)value$; break;
    case 3: checkout_type = (java.lang.CharSequence)value$; break;
    case 4: checkout_id = (java.lang.CharSequence)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * A fresh builder has no flags set, so build would use the schema default for all five fields.
   */
  public static com.belvirex.tracker.events.CheckoutCreatedProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.CheckoutCreatedProperties.Builder();
  }

  public static com.belvirex.tracker.events.CheckoutCreatedProperties.Builder newBuilder(com.belvirex.tracker.events.CheckoutCreatedProperties.Builder other) {
    return new com.belvirex.tracker.events.CheckoutCreatedProperties.Builder(other);
  }

  public static com.belvirex.tracker.events.CheckoutCreatedProperties.Builder newBuilder(com.belvirex.tracker.events.CheckoutCreatedProperties other) {
    return new com.belvirex.tracker.events.CheckoutCreatedProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CheckoutCreatedProperties>
    implements org.apache.avro.data.RecordBuilder<CheckoutCreatedProperties> {

    private java.lang.CharSequence source;
    private java.lang.CharSequence currency_code;
    private java.lang.Double checkout_amount;
    private java.lang.CharSequence checkout_type;
    private java.lang.CharSequence checkout_id;

    private Builder() {
      super(SCHEMA$);
    }

    private Builder(com.belvirex.tracker.events.CheckoutCreatedProperties.Builder other) {
      // super(other) takes over the other builder's schema before the valid values are carried
      // over field by field.
      super(other);
      // A null in a field whose schema does not allow null fails isValidValue and is not marked
      // set here.
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.currency_code)) {
        this.currency_code = data().deepCopy(fields()[1].schema(), other.currency_code);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.checkout_amount)) {
        this.checkout_amount = data().deepCopy(fields()[2].schema(), other.checkout_amount);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.checkout_type)) {
        this.checkout_type = data().deepCopy(fields()[3].schema(), other.checkout_type);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.checkout_id)) {
        this.checkout_id = data().deepCopy(fields()[4].schema(), other.checkout_id);
        fieldSetFlags()[4] = true;
      }
    }

    private Builder(com.belvirex.tracker.events.CheckoutCreatedProperties other) {
      // The record has no flags of its own, so here "set" means holding a value that is valid for
      // its field.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.currency_code)) {
        this.currency_code = data().deepCopy(fields()[1].schema(), other.currency_code);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.checkout_amount)) {
        this.checkout_amount = data().deepCopy(fields()[2].schema(), other.checkout_amount);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.checkout_type)) {
        this.checkout_type = data().deepCopy(fields()[3].schema(), other.checkout_type);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.checkout_id)) {
        this.checkout_id = data().deepCopy(fields()[4].schema(), other.checkout_id);
        fieldSetFlags()[4] = true;
      }
    }

    public com.belvirex.tracker.events.CheckoutCreatedProperties.Builder setSource(java.lang.CharSequence value) {
      // validate rejects a null where the field's schema does not allow it, before any state
      // changes.
      validate(fields()[0], value);
      this.source = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    public com.belvirex.tracker.events.CheckoutCreatedProperties.Builder setCurrencyCode(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.currency_code = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
     * The double is boxed on assignment; validate sees the boxed value, which is never null.
     */
    public com.belvirex.tracker.events.CheckoutCreatedProperties.Builder setCheckoutAmount(double value) {
      validate(fields()[2], value);
      this.checkout_amount = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    public com.belvirex.tracker.events.CheckoutCreatedProperties.Builder setCheckoutType(java.lang.CharSequence value) {
      validate(fields()[3], value);
      this.checkout_type = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    public com.belvirex.tracker.events.CheckoutCreatedProperties.Builder setCheckoutId(java.lang.CharSequence value) {
      validate(fields()[4], value);
      this.checkout_id = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CheckoutCreatedProperties build() {
      try {
        CheckoutCreatedProperties record = new CheckoutCreatedProperties();
        // Each field takes the builder's value when its flag is set, and otherwise defaultValue
        // for that field from the schema.
        record.source = fieldSetFlags()[0] ? this.source : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.currency_code = fieldSetFlags()[1] ? this.currency_code : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.checkout_amount = fieldSetFlags()[2] ? this.checkout_amount : (java.lang.Double) defaultValue(fields()[2]);
        record.checkout_type = fieldSetFlags()[3] ? this.checkout_type : (java.lang.CharSequence) defaultValue(fields()[3]);
        // Example: a builder given setCurrencyCode and setCheckoutAmount(12.0) yields those two
        // values, with schema defaults for source, checkout_type and checkout_id.
        record.checkout_id = fieldSetFlags()[4] ? this.checkout_id : (java.lang.CharSequence) defaultValue(fields()[4]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

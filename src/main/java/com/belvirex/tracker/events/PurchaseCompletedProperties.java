/*
 * Holds a completed purchase's source, checkout id, currency code and total price as an Avro
 * specific record, with its schema taken from the event_properties field of PurchaseCompleted's
 * schema. Callers fill a Builder, which tracks per field whether a value was set and falls back to
 * the schema default in build(). Encoding and decoding then move the values by position through
 * get and put. Positions 0 to 3 in get, put, fields() and fieldSetFlags() all follow that schema's
 * field order, so a field added to or moved in the schema must be changed in every switch and
 * index here.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class PurchaseCompletedProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Resolved when this class initializes, which first initializes PurchaseCompleted; if that
   * schema had no event_properties field, getField would return null and this class would fail to
   * initialize.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      PurchaseCompleted.SCHEMA$.getField("event_properties").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * These public fields are what get and put read and write; put casts without checking, so their
   * types must match the schema's field types.
   */
  @Deprecated public java.lang.CharSequence source;
  @Deprecated public java.lang.CharSequence checkout_id;
  @Deprecated public java.lang.CharSequence currency_code;
  /**
   * Boxed, so it is null on a record made with the no-argument constructor until something sets
   * it.
   */
  @Deprecated public java.lang.Double total_price;

  /**
   * Leaves every field null; the datum reader can then fill the record through put.
   */
  public PurchaseCompletedProperties() {}

  /**
   * Stores the values exactly as given, with none of the builder's validation or schema defaults.
   */
  public PurchaseCompletedProperties(java.lang.CharSequence source, java.lang.CharSequence checkout_id, java.lang.CharSequence currency_code, java.lang.Double total_price) {
    this.source = source;
    this.checkout_id = checkout_id;
    this.currency_code = currency_code;
    this.total_price = total_price;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The index is the field's position in SCHEMA$, e.g. get(3) returns total_price.
    switch (field$) {
    case 0: return source;
    case 1: return checkout_id;
    case 2: return currency_code;
    case 3: return total_price;
    // Any index outside 0 to 3 throws rather than returning null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Same positions as get; a value of another type, such as a Long at index 3, fails the cast
    // with a ClassCastException.
    switch (field$) {
    case 0: source = (java.lang.CharSequence)value$; break;
    case 1: checkout_id = (java.lang.CharSequence)value$; break;
    case 2: currency_code = (java.lang.CharSequence)value$; break;
    case 3: total_price = (java.lang.Double)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  public static com.belvirex.tracker.events.PurchaseCompletedProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.PurchaseCompletedProperties.Builder();
  }

  public static com.belvirex.tracker.events.PurchaseCompletedProperties.Builder newBuilder(com.belvirex.tracker.events.PurchaseCompletedProperties.Builder other) {
    return new com.belvirex.tracker.events.PurchaseCompletedProperties.Builder(other);
  }

  /**
   * Copies a record's values into a new builder, so changing the builder leaves the record as it
   * was.
   */
  public static com.belvirex.tracker.events.PurchaseCompletedProperties.Builder newBuilder(com.belvirex.tracker.events.PurchaseCompletedProperties other) {
    return new com.belvirex.tracker.events.PurchaseCompletedProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<PurchaseCompletedProperties>
    implements org.apache.avro.data.RecordBuilder<PurchaseCompletedProperties> {

    /**
     * Each value counts only where its fieldSetFlags() entry is true; otherwise build() uses the
     * schema default instead.
     */
    private java.lang.CharSequence source;
    private java.lang.CharSequence checkout_id;
    private java.lang.CharSequence currency_code;
    private java.lang.Double total_price;

    private Builder() {
      super(SCHEMA$);
    }

    /**
     * isValidValue accepts any non-null value, and a null only where the field's schema admits
     * null. Accepted values are deep-copied and marked set, so later changes to other's values do
     * not reach this builder. E.g. if other.source is null under a schema that admits no null, it
     * is not copied here, and build() then takes the default.
     */
    private Builder(com.belvirex.tracker.events.PurchaseCompletedProperties.Builder other) {
      super(other);
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.checkout_id)) {
        this.checkout_id = data().deepCopy(fields()[1].schema(), other.checkout_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.currency_code)) {
        this.currency_code = data().deepCopy(fields()[2].schema(), other.currency_code);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.total_price)) {
        this.total_price = data().deepCopy(fields()[3].schema(), other.total_price);
        fieldSetFlags()[3] = true;
      }
    }

    /**
     * Starts from SCHEMA$ with no field marked set, then copies the record's public fields by the
     * same rule, so a null the schema forbids is skipped and replaced by the default in build().
     */
    private Builder(com.belvirex.tracker.events.PurchaseCompletedProperties other) {
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.checkout_id)) {
        this.checkout_id = data().deepCopy(fields()[1].schema(), other.checkout_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.currency_code)) {
        this.currency_code = data().deepCopy(fields()[2].schema(), other.currency_code);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.total_price)) {
        this.total_price = data().deepCopy(fields()[3].schema(), other.total_price);
        fieldSetFlags()[3] = true;
      }
    }

    /**
     * validate rejects a null only when the field admits no null and has no default; the value is
     * kept as passed, not copied, and marked set so build() prefers it over the default.
     */
    public com.belvirex.tracker.events.PurchaseCompletedProperties.Builder setSource(java.lang.CharSequence value) {
      validate(fields()[0], value);
      this.source = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    public com.belvirex.tracker.events.PurchaseCompletedProperties.Builder setCheckoutId(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.checkout_id = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public com.belvirex.tracker.events.PurchaseCompletedProperties.Builder setCurrencyCode(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.currency_code = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
     * The primitive parameter means this setter can never store null; the value is boxed into
     * total_price.
     */
    public com.belvirex.tracker.events.PurchaseCompletedProperties.Builder setTotalPrice(double value) {
      validate(fields()[3], value);
      this.total_price = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PurchaseCompletedProperties build() {
      try {
        PurchaseCompletedProperties record = new PurchaseCompletedProperties();
        // For each field a set flag wins; otherwise defaultValue returns a copy of the schema
        // default and throws if there is none. E.g. with setSource, setCheckoutId and
        // setCurrencyCode called but not setTotalPrice, total_price comes from the schema default.
        record.source = fieldSetFlags()[0] ? this.source : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.checkout_id = fieldSetFlags()[1] ? this.checkout_id : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.currency_code = fieldSetFlags()[2] ? this.currency_code : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.total_price = fieldSetFlags()[3] ? this.total_price : (java.lang.Double) defaultValue(fields()[3]);
        return record;
      } catch (java.lang.Exception e) {
        // Every failure, a missing default included, leaves build() as an unchecked
        // AvroRuntimeException wrapping the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

/*
 * Wraps a single schema_id string for a tracker event, with its schema taken from ProductViewed's
 * metadata field. A Builder validates and flags schema_id, and build() fills a new record from the
 * builder's value or the schema default. get and put expose that one field at index 0 to Avro's
 * writer and reader.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class Metadata extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Loading this class loads ProductViewed first. A missing metadata field there makes getField
   * return null, and initialisation fails.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      ProductViewed.SCHEMA$.getField("metadata").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * Public storage that get, put and build() use; assigning it directly bypasses the builder's
   * null check.
   */
  @Deprecated public java.lang.CharSequence schema_id;

  public Metadata() {}

  public Metadata(java.lang.CharSequence schema_id) {
    this.schema_id = schema_id;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Only index 0 exists and any other index throws, so a schema that gains fields needs new
    // cases here and in put.
    switch (field$) {
    case 0: return schema_id;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Same single index as get; a value that is not a CharSequence fails the cast with
    // ClassCastException.
    switch (field$) {
    case 0: schema_id = (java.lang.CharSequence)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  public static com.belvirex.tracker.events.Metadata.Builder newBuilder() {
    return new com.belvirex.tracker.events.Metadata.Builder();
  }

  public static com.belvirex.tracker.events.Metadata.Builder newBuilder(com.belvirex.tracker.events.Metadata.Builder other) {
    return new com.belvirex.tracker.events.Metadata.Builder(other);
  }

  public static com.belvirex.tracker.events.Metadata.Builder newBuilder(com.belvirex.tracker.events.Metadata other) {
    return new com.belvirex.tracker.events.Metadata.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<Metadata>
    implements org.apache.avro.data.RecordBuilder<Metadata> {

    private java.lang.CharSequence schema_id;

    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Carries over the other builder's flag, then deep-copies schema_id if it is non-null or the
     * schema accepts null.
     */
    private Builder(com.belvirex.tracker.events.Metadata.Builder other) {
      super(other);
      if (isValidValue(fields()[0], other.schema_id)) {
        this.schema_id = data().deepCopy(fields()[0].schema(), other.schema_id);
        fieldSetFlags()[0] = true;
      }
    }

    /**
     * From a record, schema_id counts as set only when the check below passes; a rejected null is
     * left to the default at build().
     */
    private Builder(com.belvirex.tracker.events.Metadata other) {
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.schema_id)) {
        this.schema_id = data().deepCopy(fields()[0].schema(), other.schema_id);
        fieldSetFlags()[0] = true;
      }
    }

    /**
     * Throws before storing anything if the value is null and the field does not accept null.
     */
    public com.belvirex.tracker.events.Metadata.Builder setSchemaId(java.lang.CharSequence value) {
      validate(fields()[0], value);
      this.schema_id = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Metadata build() {
      try {
        Metadata record = new Metadata();
        // An unset schema_id with no schema default makes defaultValue throw, and the catch below
        // turns that into AvroRuntimeException.
        record.schema_id = fieldSetFlags()[0] ? this.schema_id : (java.lang.CharSequence) defaultValue(fields()[0]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

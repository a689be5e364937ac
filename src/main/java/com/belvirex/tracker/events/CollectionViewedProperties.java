/*
 * Holds the properties of a collection-viewed event as an Avro specific record with three fields:
 * source, collection_id and collection_title, in schema order. The schema is the one under
 * CollectionViewed's event_properties field, and get and put translate positions 0 to 2 into those
 * fields. The Builder validates each set value and flags it, and build takes the schema default
 * for any field never set.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class CollectionViewedProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * The positions in get, put and the builder follow this schema's field order, so all three must
   * stay in step with it.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      CollectionViewed.SCHEMA$.getField("event_properties").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * All three fields are CharSequence, so a value may be a String or another CharSequence type
   * such as Avro's Utf8.
   */
  @Deprecated public java.lang.CharSequence source;
  @Deprecated public java.lang.CharSequence collection_id;
  @Deprecated public java.lang.CharSequence collection_title;

  public CollectionViewedProperties() {}

  /**
   * Stores the arguments as given, without schema checks; only the builder validates.
   */
  public CollectionViewedProperties(java.lang.CharSequence source, java.lang.CharSequence collection_id, java.lang.CharSequence collection_title) {
    this.source = source;
    this.collection_id = collection_id;
    this.collection_title = collection_title;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Example: get(1) returns collection_id, and get(3) throws, as only positions 0 to 2 exist.
    switch (field$) {
    case 0: return source;
    case 1: return collection_id;
    case 2: return collection_title;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Every position casts to CharSequence, so a value of any other class fails the cast, while a
    // null is stored as it is.
    switch (field$) {
    case 0: source = (java.lang.CharSequence)value$; break;
    case 1: collection_id = (java.lang.CharSequence)value$; break;
    case 2: collection_title = (java.lang.CharSequence)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * No field starts out set; each setter marks its own field.
   */
  public static com.belvirex.tracker.events.CollectionViewedProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.CollectionViewedProperties.Builder();
  }

  public static com.belvirex.tracker.events.CollectionViewedProperties.Builder newBuilder(com.belvirex.tracker.events.CollectionViewedProperties.Builder other) {
    return new com.belvirex.tracker.events.CollectionViewedProperties.Builder(other);
  }

  public static com.belvirex.tracker.events.CollectionViewedProperties.Builder newBuilder(com.belvirex.tracker.events.CollectionViewedProperties other) {
    return new com.belvirex.tracker.events.CollectionViewedProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CollectionViewedProperties>
    implements org.apache.avro.data.RecordBuilder<CollectionViewedProperties> {

    private java.lang.CharSequence source;
    private java.lang.CharSequence collection_id;
    private java.lang.CharSequence collection_title;

    private Builder() {
      super(SCHEMA$);
    }

    private Builder(com.belvirex.tracker.events.CollectionViewedProperties.Builder other) {
      // super(other) takes the other builder's schema before each valid value is carried over and
      // flagged.
      super(other);
      // isValidValue passes a non-null value, or a null only where the field's schema allows null.
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.collection_id)) {
        this.collection_id = data().deepCopy(fields()[1].schema(), other.collection_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.collection_title)) {
        this.collection_title = data().deepCopy(fields()[2].schema(), other.collection_title);
        fieldSetFlags()[2] = true;
      }
    }

    private Builder(com.belvirex.tracker.events.CollectionViewedProperties other) {
      // A record has no set flags, so every field holding a valid value is marked set in the new
      // builder.
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.source)) {
        this.source = data().deepCopy(fields()[0].schema(), other.source);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.collection_id)) {
        this.collection_id = data().deepCopy(fields()[1].schema(), other.collection_id);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.collection_title)) {
        this.collection_title = data().deepCopy(fields()[2].schema(), other.collection_title);
        fieldSetFlags()[2] = true;
      }
    }

    public com.belvirex.tracker.events.CollectionViewedProperties.Builder setSource(java.lang.CharSequence value) {
      // validate throws for a null where the schema rules it out, leaving the builder as it was.
      validate(fields()[0], value);
      this.source = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    public com.belvirex.tracker.events.CollectionViewedProperties.Builder setCollectionId(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.collection_id = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public com.belvirex.tracker.events.CollectionViewedProperties.Builder setCollectionTitle(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.collection_title = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CollectionViewedProperties build() {
      try {
        CollectionViewedProperties record = new CollectionViewedProperties();
        // Example: after setCollectionId alone, collection_id comes from the builder, while source
        // and collection_title come from their schema defaults.
        record.source = fieldSetFlags()[0] ? this.source : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.collection_id = fieldSetFlags()[1] ? this.collection_id : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.collection_title = fieldSetFlags()[2] ? this.collection_title : (java.lang.CharSequence) defaultValue(fields()[2]);
        return record;
      } catch (java.lang.Exception e) {
        // Anything that fails while filling the record, defaultValue included, surfaces as an
        // AvroRuntimeException wrapping the cause.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

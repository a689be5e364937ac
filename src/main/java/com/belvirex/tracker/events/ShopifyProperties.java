/*
 * Holds a user id and a logged-in flag as an Avro specific record, with its schema taken from the
 * shopify_properties field of ProductViewed's schema. BelvirexTrackerAPI builds one through the
 * Builder for every event it sends, whatever the event type. The Builder marks each set field and
 * fills unset ones from schema defaults in build(). get and put move the same values by position
 * for encoding and decoding. Positions 0 and 1 follow the schema's field order in every switch,
 * fields() index and flag.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class ShopifyProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Read when this class initializes, which first initializes ProductViewed; every position used
   * below follows this schema.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      ProductViewed.SCHEMA$.getField("shopify_properties").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public java.lang.CharSequence shopify_user_id;
  /**
   * Boxed, so it can be null on a record from the no-argument constructor; the builder's setter
   * takes a primitive and never stores null.
   */
  @Deprecated public java.lang.Boolean logged_in;

  public ShopifyProperties() {}

  public ShopifyProperties(java.lang.CharSequence shopify_user_id, java.lang.Boolean logged_in) {
    this.shopify_user_id = shopify_user_id;
    this.logged_in = logged_in;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // get(0) returns shopify_user_id and get(1) returns logged_in; any other index throws
    // AvroRuntimeException.
    switch (field$) {
    case 0: return shopify_user_id;
    case 1: return logged_in;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Unchecked casts: a value of another type, such as a String at index 1, throws
    // ClassCastException.
    case 0: shopify_user_id = (java.lang.CharSequence)value$; break;
    case 1: logged_in = (java.lang.Boolean)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  public static com.belvirex.tracker.events.ShopifyProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.ShopifyProperties.Builder();
  }

  public static com.belvirex.tracker.events.ShopifyProperties.Builder newBuilder(com.belvirex.tracker.events.ShopifyProperties.Builder other) {
    return new com.belvirex.tracker.events.ShopifyProperties.Builder(other);
  }

  public static com.belvirex.tracker.events.ShopifyProperties.Builder newBuilder(com.belvirex.tracker.events.ShopifyProperties other) {
    return new com.belvirex.tracker.events.ShopifyProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<ShopifyProperties>
    implements org.apache.avro.data.RecordBuilder<ShopifyProperties> {

    private java.lang.CharSequence shopify_user_id;
    private java.lang.Boolean logged_in;

    private Builder() {
      super(SCHEMA$);
    }

    private Builder(com.belvirex.tracker.events.ShopifyProperties.Builder other) {
      super(other);
      // A null user id is copied and marked set only if the field's schema admits null; otherwise
      // the field stays unset here and build() falls back to the default.
      if (isValidValue(fields()[0], other.shopify_user_id)) {
        this.shopify_user_id = data().deepCopy(fields()[0].schema(), other.shopify_user_id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.logged_in)) {
        this.logged_in = data().deepCopy(fields()[1].schema(), other.logged_in);
        fieldSetFlags()[1] = true;
      }
    }

    private Builder(com.belvirex.tracker.events.ShopifyProperties other) {
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.shopify_user_id)) {
        this.shopify_user_id = data().deepCopy(fields()[0].schema(), other.shopify_user_id);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.logged_in)) {
        this.logged_in = data().deepCopy(fields()[1].schema(), other.logged_in);
        fieldSetFlags()[1] = true;
      }
    }

    /**
     * A null passes validate only if the schema admits null or gives the field a default;
     * BelvirexTrackerAPI passes null whenever no user id has been set.
     */
    public com.belvirex.tracker.events.ShopifyProperties.Builder setShopifyUserId(java.lang.CharSequence value) {
      validate(fields()[0], value);
      this.shopify_user_id = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
     * Once this is called, logged_in holds true or false, never null.
     */
    public com.belvirex.tracker.events.ShopifyProperties.Builder setLoggedIn(boolean value) {
      validate(fields()[1], value);
      this.logged_in = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ShopifyProperties build() {
      try {
        ShopifyProperties record = new ShopifyProperties();
        // A set flag takes the builder's value. A clear one takes a copy of the schema default,
        // which throws when there is none and reaches the caller as AvroRuntimeException.
        record.shopify_user_id = fieldSetFlags()[0] ? this.shopify_user_id : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.logged_in = fieldSetFlags()[1] ? this.logged_in : (java.lang.Boolean) defaultValue(fields()[1]);
        return record;
      } catch (java.lang.Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

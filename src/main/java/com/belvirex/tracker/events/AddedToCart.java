package com.belvirex.tracker.events;

import org.apache.avro.io.DatumReader;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class AddedToCart extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Instances are serialized through writeExternal and readExternal in Avro binary form rather
   * than by Java field serialization. This identifier only guards the Java side of that contract.
   */
  private static final long serialVersionUID = -3106749732268879786L;
  /**
   * Field order in this schema fixes the positions used by get, put, getConversion, fields() and
   * fieldSetFlags(). Position 9 is timestamp, 10 is timestamp_iso. Reordering fields here without
   * changing all of those together misroutes values. Only shopify_properties.shopify_user_id,
   * shopify_properties.logged_in and event_properties.source have defaults. Every other field must
   * be given a value before a record can be built or written.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"AddedToCart\",\"namespace\":\"com.tapcart.tracker.events\",\"fields\":[{\"name\":\"event_type\",\"type\":{\"type\":\"enum\",\"name\":\"EventType\",\"symbols\":[\"AppOpened\",\"AddedToCart\",\"AppInstalled\",\"CheckoutCreated\",\"PurchaseCompleted\",\"SessionStarted\",\"ProductViewed\",\"CollectionViewed\"]}},{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"fields\":[{\"name\":\"schema_id\",\"type\":\"string\"}]}},{\"name\":\"device_properties\",\"type\":{\"type\":\"record\",\"name\":\"DeviceProperties\",\"fields\":[{\"name\":\"ip\",\"type\":\"string\"},{\"name\":\"os\",\"type\":\"string\"},{\"name\":\"model\",\"type\":\"string\"},{\"name\":\"orientation\",\"type\":\"string\"},{\"name\":\"carrier\",\"type\":\"string\"},{\"name\":\"radio\",\"type\":\"string\"},{\"name\":\"manufacturer\",\"type\":\"string\"},{\"name\":\"lib_version\",\"type\":\"string\"},{\"name\":\"country\",\"type\":\"string\"},{\"name\":\"locale\",\"type\":\"string\"},{\"name\":\"wifi\",\"type\":\"boolean\"},{\"name\":\"app_version\",\"type\":\"string\"},{\"name\":\"consumer_type\",\"type\":{\"type\":\"enum\",\"name\":\"ConsumerType\",\"symbols\":[\"New\",\"Returning\"]}}]}},{\"name\":\"shopify_properties\",\"type\":{\"type\":\"record\",\"name\":\"ShopifyProperties\",\"fields\":[{\"name\":\"shopify_user_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"logged_in\",\"type\":\"boolean\",\"default\":false}]}},{\"name\":\"event_properties\",\"type\":{\"type\":\"record\",\"name\":\"AddedToCartProperties\",\"fields\":[{\"name\":\"source\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"product_id\",\"type\":\"string\"},{\"name\":\"product_title\",\"type\":\"string\"},{\"name\":\"product_type\",\"type\":\"string\"},{\"name\":\"variant_id\",\"type\":\"string\"},{\"name\":\"variant_name\",\"type\":\"string\"},{\"name\":\"variant_price\",\"type\":\"double\"}]}},{\"name\":\"event_id\",\"type\":\"string\"},{\"name\":\"session_id\",\"type\":\"string\"},{\"name\":\"device_id\",\"type\":\"string\"},{\"name\":\"app_id\",\"type\":\"string\"},{\"name\":\"timestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"timestamp_iso\",\"type\":\"string\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * One data model is shared by the encoder, decoder, reader and writer below. The timestamp
   * conversion is resolved through it, so all four agree on how timestamp-millis maps to DateTime.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Single-object encoding writes a schema fingerprint header before the body. Readers need that
   * header to pick the writer schema.
   */
  private static final BinaryMessageEncoder<AddedToCart> ENCODER =
      new BinaryMessageEncoder<AddedToCart>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. Bytes whose fingerprint belongs to another schema are
   * rejected unless a SchemaStore is supplied through createDecoder.
   */
  private static final BinaryMessageDecoder<AddedToCart> DECODER =
      new BinaryMessageDecoder<AddedToCart>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<AddedToCart> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<AddedToCart> createDecoder(SchemaStore resolver) {
    // Each call builds a new decoder. The store is consulted for fingerprints other than SCHEMA$,
    // so older or newer writer schemas can be resolved into this class.
    return new BinaryMessageDecoder<AddedToCart>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this AddedToCart to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Fails if a field whose schema type is not nullable still holds null, for example after the
    // no-arg constructor.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a AddedToCart from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a AddedToCart instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static AddedToCart fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // The buffer must start with the single-object header. Raw binary without it does not decode
    // here.
    return DECODER.decode(b);
  }

  /**
   * Public fields are kept for the datum reader and writer. Code outside should go through the
   * accessors, since the builder path applies defaults and validation that direct assignment
   * skips.
   */
  @Deprecated public com.belvirex.tracker.events.EventType event_type;
  @Deprecated public com.belvirex.tracker.events.Metadata metadata;
  @Deprecated public com.belvirex.tracker.events.DeviceProperties device_properties;
  @Deprecated public com.belvirex.tracker.events.ShopifyProperties shopify_properties;
  @Deprecated public com.belvirex.tracker.events.AddedToCartProperties event_properties;
  @Deprecated public java.lang.CharSequence event_id;
  @Deprecated public java.lang.CharSequence session_id;
  @Deprecated public java.lang.CharSequence device_id;
  @Deprecated public java.lang.CharSequence app_id;

  /** Timestamp of the event */
  @Deprecated public org.joda.time.DateTime timestamp;
  /**
   * Kept as free text. Nothing here checks that it agrees with timestamp.
   */
  @Deprecated public java.lang.CharSequence timestamp_iso;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public AddedToCart() {}

  /**
   * All-args constructor.
   * @param event_type The new value for event_type
   * @param metadata The new value for metadata
   * @param device_properties The new value for device_properties
   * @param shopify_properties The new value for shopify_properties
   * @param event_properties The new value for event_properties
   * @param event_id The new value for event_id
   * @param session_id The new value for session_id
   * @param device_id The new value for device_id
   * @param app_id The new value for app_id
   * @param timestamp Timestamp of the event
   * @param timestamp_iso The new value for timestamp_iso
   */
  public AddedToCart(com.belvirex.tracker.events.EventType event_type, com.belvirex.tracker.events.Metadata metadata, com.belvirex.tracker.events.DeviceProperties device_properties, com.belvirex.tracker.events.ShopifyProperties shopify_properties, com.belvirex.tracker.events.AddedToCartProperties event_properties, java.lang.CharSequence event_id, java.lang.CharSequence session_id, java.lang.CharSequence device_id, java.lang.CharSequence app_id, org.joda.time.DateTime timestamp, java.lang.CharSequence timestamp_iso) {
    // References are stored as given, with no copy or validation. A null for a schema field that
    // is not nullable only surfaces when the record is written.
    this.event_type = event_type;
    this.metadata = metadata;
    this.device_properties = device_properties;
    this.shopify_properties = shopify_properties;
    this.event_properties = event_properties;
    this.event_id = event_id;
    this.session_id = session_id;
    this.device_id = device_id;
    this.app_id = app_id;
    this.timestamp = timestamp;
    this.timestamp_iso = timestamp_iso;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // Indices must follow the field order in SCHEMA$. The writer walks 0 to 10 and anything else
    // is rejected.
    switch (field$) {
    case 0: return event_type;
    case 1: return metadata;
    case 2: return device_properties;
    case 3: return shopify_properties;
    case 4: return event_properties;
    case 5: return event_id;
    case 6: return session_id;
    case 7: return device_id;
    case 8: return app_id;
    case 9: return timestamp;
    case 10: return timestamp_iso;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  protected static final org.apache.avro.Conversions.DecimalConversion DECIMAL_CONVERSION = new org.apache.avro.Conversions.DecimalConversion();
  protected static final org.apache.avro.data.TimeConversions.DateConversion DATE_CONVERSION = new org.apache.avro.data.TimeConversions.DateConversion();
  protected static final org.apache.avro.data.TimeConversions.TimestampConversion TIMESTAMP_CONVERSION = new org.apache.avro.data.TimeConversions.TimestampConversion();
  protected static final org.apache.avro.data.TimeConversions.TimeConversion TIME_CONVERSION = new org.apache.avro.data.TimeConversions.TimeConversion();

  /**
   * Indexed by field position. Only position 9, the timestamp, has a conversion, and every other
   * field is written as its plain Avro type.
   */
  private static final org.apache.avro.Conversion<?>[] conversions =
      new org.apache.avro.Conversion<?>[] {
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      TIMESTAMP_CONVERSION,
      null,
      null
  };

  @Override
  public org.apache.avro.Conversion<?> getConversion(int field) {
    // The reader and writer ask for the conversion of each field position before reading or
    // writing that field.
    return conversions[field];
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Casts assume the reader delivers the type matching each position. A mismatch throws
    // ClassCastException, and the fields filled before it keep their new values.
    switch (field$) {
    case 0: event_type = (com.belvirex.tracker.events.EventType)value$; break;
    case 1: metadata = (com.belvirex.tracker.events.Metadata)value$; break;
    case 2: device_properties = (com.belvirex.tracker.events.DeviceProperties)value$; break;
    case 3: shopify_properties = (com.belvirex.tracker.events.ShopifyProperties)value$; break;
    case 4: event_properties = (com.belvirex.tracker.events.AddedToCartProperties)value$; break;
    case 5: event_id = (java.lang.CharSequence)value$; break;
    case 6: session_id = (java.lang.CharSequence)value$; break;
    case 7: device_id = (java.lang.CharSequence)value$; break;
    case 8: app_id = (java.lang.CharSequence)value$; break;
    // The reader has already applied TIMESTAMP_CONVERSION, so a DateTime arrives here rather than
    // a long.
    case 9: timestamp = (org.joda.time.DateTime)value$; break;
    case 10: timestamp_iso = (java.lang.CharSequence)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'event_type' field.
   * @return The value of the 'event_type' field.
   */
  public com.belvirex.tracker.events.EventType getEventType() {
    return event_type;
  }


  /**
   * Sets the value of the 'event_type' field.
   * @param value the value to set.
   */
  public void setEventType(com.belvirex.tracker.events.EventType value) {
    this.event_type = value;
  }

  /**
   * Gets the value of the 'metadata' field.
   * @return The value of the 'metadata' field.
   */
  public com.belvirex.tracker.events.Metadata getMetadata() {
    return metadata;
  }


  /**
   * Sets the value of the 'metadata' field.
   * @param value the value to set.
   */
  public void setMetadata(com.belvirex.tracker.events.Metadata value) {
    this.metadata = value;
  }

  /**
   * Gets the value of the 'device_properties' field.
   * @return The value of the 'device_properties' field.
   */
  public com.belvirex.tracker.events.DeviceProperties getDeviceProperties() {
    return device_properties;
  }


  /**
   * Sets the value of the 'device_properties' field.
   * @param value the value to set.
   */
  public void setDeviceProperties(com.belvirex.tracker.events.DeviceProperties value) {
    this.device_properties = value;
  }

  /**
   * Gets the value of the 'shopify_properties' field.
   * @return The value of the 'shopify_properties' field.
   */
  public com.belvirex.tracker.events.ShopifyProperties getShopifyProperties() {
    return shopify_properties;
  }


  /**
   * Sets the value of the 'shopify_properties' field.
   * @param value the value to set.
   */
  public void setShopifyProperties(com.belvirex.tracker.events.ShopifyProperties value) {
    this.shopify_properties = value;
  }

  /**
   * Gets the value of the 'event_properties' field.
   * @return The value of the 'event_properties' field.
   */
  public com.belvirex.tracker.events.AddedToCartProperties getEventProperties() {
    return event_properties;
  }


  /**
   * Sets the value of the 'event_properties' field.
   * @param value the value to set.
   */
  public void setEventProperties(com.belvirex.tracker.events.AddedToCartProperties value) {
    this.event_properties = value;
  }

  /**
   * Gets the value of the 'event_id' field.
   * @return The value of the 'event_id' field.
   */
  public java.lang.CharSequence getEventId() {
    return event_id;
  }


  /**
   * Sets the value of the 'event_id' field.
   * @param value the value to set.
   */
  public void setEventId(java.lang.CharSequence value) {
    this.event_id = value;
  }

  /**
   * Gets the value of the 'session_id' field.
   * @return The value of the 'session_id' field.
   */
  public java.lang.CharSequence getSessionId() {
    return session_id;
  }


  /**
   * Sets the value of the 'session_id' field.
   * @param value the value to set.
   */
  public void setSessionId(java.lang.CharSequence value) {
    this.session_id = value;
  }

  /**
   * Gets the value of the 'device_id' field.
   * @return The value of the 'device_id' field.
   */
  public java.lang.CharSequence getDeviceId() {
    return device_id;
  }


  /**
   * Sets the value of the 'device_id' field.
   * @param value the value to set.
   */
  public void setDeviceId(java.lang.CharSequence value) {
    this.device_id = value;
  }

  /**
   * Gets the value of the 'app_id' field.
   * @return The value of the 'app_id' field.
   */
  public java.lang.CharSequence getAppId() {
    return app_id;
  }


  /**
   * Sets the value of the 'app_id' field.
   * @param value the value to set.
   */
  public void setAppId(java.lang.CharSequence value) {
    this.app_id = value;
  }

  /**
   * Gets the value of the 'timestamp' field.
   * @return Timestamp of the event
   */
  public org.joda.time.DateTime getTimestamp() {
    return timestamp;
  }


  /**
   * Sets the value of the 'timestamp' field.
   * Timestamp of the event
   * @param value the value to set.
   */
  public void setTimestamp(org.joda.time.DateTime value) {
    this.timestamp = value;
  }

  /**
   * Gets the value of the 'timestamp_iso' field.
   * @return The value of the 'timestamp_iso' field.
   */
  public java.lang.CharSequence getTimestampIso() {
    return timestamp_iso;
  }


  /**
   * Sets the value of the 'timestamp_iso' field.
   * @param value the value to set.
   */
  public void setTimestampIso(java.lang.CharSequence value) {
    this.timestamp_iso = value;
  }

  /**
   * Creates a new AddedToCart RecordBuilder.
   * @return A new AddedToCart RecordBuilder
   */
  public static com.belvirex.tracker.events.AddedToCart.Builder newBuilder() {
    return new com.belvirex.tracker.events.AddedToCart.Builder();
  }

  /**
   * Creates a new AddedToCart RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new AddedToCart RecordBuilder
   */
  public static com.belvirex.tracker.events.AddedToCart.Builder newBuilder(com.belvirex.tracker.events.AddedToCart.Builder other) {
    return new com.belvirex.tracker.events.AddedToCart.Builder(other);
  }

  /**
   * Creates a new AddedToCart RecordBuilder by copying an existing AddedToCart instance.
   * @param other The existing instance to copy.
   * @return A new AddedToCart RecordBuilder
   */
  public static com.belvirex.tracker.events.AddedToCart.Builder newBuilder(com.belvirex.tracker.events.AddedToCart other) {
    return new com.belvirex.tracker.events.AddedToCart.Builder(other);
  }

  /**
   * RecordBuilder for AddedToCart instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<AddedToCart>
    implements org.apache.avro.data.RecordBuilder<AddedToCart> {

    private com.belvirex.tracker.events.EventType event_type;
    private com.belvirex.tracker.events.Metadata metadata;
    private com.belvirex.tracker.events.Metadata.Builder metadataBuilder;
    private com.belvirex.tracker.events.DeviceProperties device_properties;
    private com.belvirex.tracker.events.DeviceProperties.Builder device_propertiesBuilder;
    private com.belvirex.tracker.events.ShopifyProperties shopify_properties;
    private com.belvirex.tracker.events.ShopifyProperties.Builder shopify_propertiesBuilder;
    private com.belvirex.tracker.events.AddedToCartProperties event_properties;
    private com.belvirex.tracker.events.AddedToCartProperties.Builder event_propertiesBuilder;
    private java.lang.CharSequence event_id;
    private java.lang.CharSequence session_id;
    private java.lang.CharSequence device_id;
    private java.lang.CharSequence app_id;
    private org.joda.time.DateTime timestamp;
    private java.lang.CharSequence timestamp_iso;

    /** Creates a new Builder */
    private Builder() {
      // With no fields set, every flag starts false, so build falls back to schema defaults.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(com.belvirex.tracker.events.AddedToCart.Builder other) {
      // The base class copies the set flags and the data model from the other builder. The checks
      // below then deep-copy each value so the two builders share no mutable state.
      super(other);
      // A value is copied and flagged only when it passes validation for its schema. A null in a
      // field that is not nullable leaves the flag false here.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // A nested builder in progress is copied as a separate builder. Edits on either side
      // afterwards do not reach the other.
      if (other.hasMetadataBuilder()) {
        this.metadataBuilder = com.belvirex.tracker.events.Metadata.newBuilder(other.getMetadataBuilder());
      }
      if (isValidValue(fields()[2], other.device_properties)) {
        this.device_properties = data().deepCopy(fields()[2].schema(), other.device_properties);
        fieldSetFlags()[2] = true;
      }
      if (other.hasDevicePropertiesBuilder()) {
        this.device_propertiesBuilder = com.belvirex.tracker.events.DeviceProperties.newBuilder(other.getDevicePropertiesBuilder());
      }
      if (isValidValue(fields()[3], other.shopify_properties)) {
        this.shopify_properties = data().deepCopy(fields()[3].schema(), other.shopify_properties);
        fieldSetFlags()[3] = true;
      }
      if (other.hasShopifyPropertiesBuilder()) {
        this.shopify_propertiesBuilder = com.belvirex.tracker.events.ShopifyProperties.newBuilder(other.getShopifyPropertiesBuilder());
      }
      if (isValidValue(fields()[4], other.event_properties)) {
        this.event_properties = data().deepCopy(fields()[4].schema(), other.event_properties);
        fieldSetFlags()[4] = true;
      }
      if (other.hasEventPropertiesBuilder()) {
        this.event_propertiesBuilder = com.belvirex.tracker.events.AddedToCartProperties.newBuilder(other.getEventPropertiesBuilder());
      }
      if (isValidValue(fields()[5], other.event_id)) {
        this.event_id = data().deepCopy(fields()[5].schema(), other.event_id);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.session_id)) {
        this.session_id = data().deepCopy(fields()[6].schema(), other.session_id);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.device_id)) {
        this.device_id = data().deepCopy(fields()[7].schema(), other.device_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.app_id)) {
        this.app_id = data().deepCopy(fields()[8].schema(), other.app_id);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.timestamp)) {
        this.timestamp = data().deepCopy(fields()[9].schema(), other.timestamp);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.timestamp_iso)) {
        this.timestamp_iso = data().deepCopy(fields()[10].schema(), other.timestamp_iso);
        fieldSetFlags()[10] = true;
      }
    }

    /**
     * Creates a Builder by copying an existing AddedToCart instance
     * @param other The existing instance to copy.
     */
    private Builder(com.belvirex.tracker.events.AddedToCart other) {
            // A record carries only values, not nested builders. Each nested builder slot is
            // therefore reset to null, and build uses the copied values.
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // Cleared so that build takes the copied metadata value instead of a builder.
      this.metadataBuilder = null;
      if (isValidValue(fields()[2], other.device_properties)) {
        this.device_properties = data().deepCopy(fields()[2].schema(), other.device_properties);
        fieldSetFlags()[2] = true;
      }
      this.device_propertiesBuilder = null;
      if (isValidValue(fields()[3], other.shopify_properties)) {
        this.shopify_properties = data().deepCopy(fields()[3].schema(), other.shopify_properties);
        fieldSetFlags()[3] = true;
      }
      this.shopify_propertiesBuilder = null;
      if (isValidValue(fields()[4], other.event_properties)) {
        this.event_properties = data().deepCopy(fields()[4].schema(), other.event_properties);
        fieldSetFlags()[4] = true;
      }
      this.event_propertiesBuilder = null;
      if (isValidValue(fields()[5], other.event_id)) {
        this.event_id = data().deepCopy(fields()[5].schema(), other.event_id);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.session_id)) {
        this.session_id = data().deepCopy(fields()[6].schema(), other.session_id);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.device_id)) {
        this.device_id = data().deepCopy(fields()[7].schema(), other.device_id);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.app_id)) {
        this.app_id = data().deepCopy(fields()[8].schema(), other.app_id);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.timestamp)) {
        this.timestamp = data().deepCopy(fields()[9].schema(), other.timestamp);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.timestamp_iso)) {
        this.timestamp_iso = data().deepCopy(fields()[10].schema(), other.timestamp_iso);
        fieldSetFlags()[10] = true;
      }
    }

    /**
      * Gets the value of the 'event_type' field.
      * @return The value.
      */
    public com.belvirex.tracker.events.EventType getEventType() {
      return event_type;
    }


    /**
      * Sets the value of the 'event_type' field.
      * @param value The value of 'event_type'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setEventType(com.belvirex.tracker.events.EventType value) {
      // Rejects null here, since event_type is not nullable in the schema. The field and its flag
      // are left unchanged when validation fails.
      validate(fields()[0], value);
      this.event_type = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'event_type' field has been set.
      * @return True if the 'event_type' field has been set, false otherwise.
      */
    public boolean hasEventType() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'event_type' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearEventType() {
      event_type = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'metadata' field.
      * @return The value.
      */
    public com.belvirex.tracker.events.Metadata getMetadata() {
      return metadata;
    }


    /**
      * Sets the value of the 'metadata' field.
      * @param value The value of 'metadata'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setMetadata(com.belvirex.tracker.events.Metadata value) {
      validate(fields()[1], value);
      // The nested builder is dropped so that build, which prefers a builder over a value, does
      // not replace this value with stale builder contents.
      this.metadataBuilder = null;
      this.metadata = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'metadata' field has been set.
      * @return True if the 'metadata' field has been set, false otherwise.
      */
    public boolean hasMetadata() {
      return fieldSetFlags()[1];
    }

    /**
     * Gets the Builder instance for the 'metadata' field and creates one if it doesn't exist yet.
     * @return This builder.
     */
    public com.belvirex.tracker.events.Metadata.Builder getMetadataBuilder() {
      // Created lazily on first call. An existing value seeds the new builder, so edits start from
      // it rather than from empty defaults.
      if (metadataBuilder == null) {
        if (hasMetadata()) {
          setMetadataBuilder(com.belvirex.tracker.events.Metadata.newBuilder(metadata));
        } else {
          setMetadataBuilder(com.belvirex.tracker.events.Metadata.newBuilder());
        }
      }
      return metadataBuilder;
    }

    /**
     * Sets the Builder instance for the 'metadata' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public com.belvirex.tracker.events.AddedToCart.Builder setMetadataBuilder(com.belvirex.tracker.events.Metadata.Builder value) {
      // Clearing first leaves the builder as the only source for this field. The set flag stays
      // false, but build still uses the builder because it is checked first.
      clearMetadata();
      metadataBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'metadata' field has an active Builder instance
     * @return True if the 'metadata' field has an active Builder instance
     */
    public boolean hasMetadataBuilder() {
      return metadataBuilder != null;
    }

    /**
      * Clears the value of the 'metadata' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearMetadata() {
      // Clears both the value and the builder. Without that, a leftover builder would still supply
      // this field at build time.
      metadata = null;
      metadataBuilder = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'device_properties' field.
      * @return The value.
      */
    public com.belvirex.tracker.events.DeviceProperties getDeviceProperties() {
      return device_properties;
    }


    /**
      * Sets the value of the 'device_properties' field.
      * @param value The value of 'device_properties'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setDeviceProperties(com.belvirex.tracker.events.DeviceProperties value) {
      validate(fields()[2], value);
      // Same rule as for metadata. A plain value replaces any nested builder.
      this.device_propertiesBuilder = null;
      this.device_properties = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'device_properties' field has been set.
      * @return True if the 'device_properties' field has been set, false otherwise.
      */
    public boolean hasDeviceProperties() {
      return fieldSetFlags()[2];
    }

    /**
     * Gets the Builder instance for the 'device_properties' field and creates one if it doesn't exist yet.
     * @return This builder.
     */
    public com.belvirex.tracker.events.DeviceProperties.Builder getDevicePropertiesBuilder() {
      // Seeds from the current value when one is set. Later setDeviceProperties calls discard this
      // builder.
      if (device_propertiesBuilder == null) {
        if (hasDeviceProperties()) {
          setDevicePropertiesBuilder(com.belvirex.tracker.events.DeviceProperties.newBuilder(device_properties));
        } else {
          setDevicePropertiesBuilder(com.belvirex.tracker.events.DeviceProperties.newBuilder());
        }
      }
      return device_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'device_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public com.belvirex.tracker.events.AddedToCart.Builder setDevicePropertiesBuilder(com.belvirex.tracker.events.DeviceProperties.Builder value) {
      // Leaves the builder as the sole source for device_properties at build time.
      clearDeviceProperties();
      device_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'device_properties' field has an active Builder instance
     * @return True if the 'device_properties' field has an active Builder instance
     */
    public boolean hasDevicePropertiesBuilder() {
      return device_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'device_properties' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearDeviceProperties() {
      // Both sources are removed. Build then needs the schema default, which this field lacks, so
      // build fails until a value or builder is supplied.
      device_properties = null;
      device_propertiesBuilder = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'shopify_properties' field.
      * @return The value.
      */
    public com.belvirex.tracker.events.ShopifyProperties getShopifyProperties() {
      return shopify_properties;
    }


    /**
      * Sets the value of the 'shopify_properties' field.
      * @param value The value of 'shopify_properties'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setShopifyProperties(com.belvirex.tracker.events.ShopifyProperties value) {
      validate(fields()[3], value);
      // Dropping the builder keeps build from preferring it over this value.
      this.shopify_propertiesBuilder = null;
      this.shopify_properties = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'shopify_properties' field has been set.
      * @return True if the 'shopify_properties' field has been set, false otherwise.
      */
    public boolean hasShopifyProperties() {
      return fieldSetFlags()[3];
    }

    /**
     * Gets the Builder instance for the 'shopify_properties' field and creates one if it doesn't exist yet.
     * @return This builder.
     */
    public com.belvirex.tracker.events.ShopifyProperties.Builder getShopifyPropertiesBuilder() {
      // Seeds from the current value when set. Otherwise it starts from schema defaults, where
      // shopify_user_id is null and logged_in is false.
      if (shopify_propertiesBuilder == null) {
        if (hasShopifyProperties()) {
          setShopifyPropertiesBuilder(com.belvirex.tracker.events.ShopifyProperties.newBuilder(shopify_properties));
        } else {
          setShopifyPropertiesBuilder(com.belvirex.tracker.events.ShopifyProperties.newBuilder());
        }
      }
      return shopify_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'shopify_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public com.belvirex.tracker.events.AddedToCart.Builder setShopifyPropertiesBuilder(com.belvirex.tracker.events.ShopifyProperties.Builder value) {
      // The builder becomes the only source for shopify_properties when build runs.
      clearShopifyProperties();
      shopify_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'shopify_properties' field has an active Builder instance
     * @return True if the 'shopify_properties' field has an active Builder instance
     */
    public boolean hasShopifyPropertiesBuilder() {
      return shopify_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'shopify_properties' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearShopifyProperties() {
      // Removes both the value and the builder.
      shopify_properties = null;
      shopify_propertiesBuilder = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_properties' field.
      * @return The value.
      */
    public com.belvirex.tracker.events.AddedToCartProperties getEventProperties() {
      return event_properties;
    }


    /**
      * Sets the value of the 'event_properties' field.
      * @param value The value of 'event_properties'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setEventProperties(com.belvirex.tracker.events.AddedToCartProperties value) {
      validate(fields()[4], value);
      // A plain value replaces any nested builder for event_properties.
      this.event_propertiesBuilder = null;
      this.event_properties = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'event_properties' field has been set.
      * @return True if the 'event_properties' field has been set, false otherwise.
      */
    public boolean hasEventProperties() {
      return fieldSetFlags()[4];
    }

    /**
     * Gets the Builder instance for the 'event_properties' field and creates one if it doesn't exist yet.
     * @return This builder.
     */
    public com.belvirex.tracker.events.AddedToCartProperties.Builder getEventPropertiesBuilder() {
      // Seeds from the current value when set. Otherwise only source has a default, and the nested
      // build needs the other fields to be set.
      if (event_propertiesBuilder == null) {
        if (hasEventProperties()) {
          setEventPropertiesBuilder(com.belvirex.tracker.events.AddedToCartProperties.newBuilder(event_properties));
        } else {
          setEventPropertiesBuilder(com.belvirex.tracker.events.AddedToCartProperties.newBuilder());
        }
      }
      return event_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'event_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public com.belvirex.tracker.events.AddedToCart.Builder setEventPropertiesBuilder(com.belvirex.tracker.events.AddedToCartProperties.Builder value) {
      // The builder becomes the only source for event_properties when build runs.
      clearEventProperties();
      event_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'event_properties' field has an active Builder instance
     * @return True if the 'event_properties' field has an active Builder instance
     */
    public boolean hasEventPropertiesBuilder() {
      return event_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'event_properties' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearEventProperties() {
      // Removes both the value and the builder.
      event_properties = null;
      event_propertiesBuilder = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_id' field.
      * @return The value.
      */
    public java.lang.CharSequence getEventId() {
      return event_id;
    }


    /**
      * Sets the value of the 'event_id' field.
      * @param value The value of 'event_id'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setEventId(java.lang.CharSequence value) {
      // CharSequence fields are stored without copying, so later changes to a mutable sequence
      // passed in show up in the built record.
      validate(fields()[5], value);
      this.event_id = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'event_id' field has been set.
      * @return True if the 'event_id' field has been set, false otherwise.
      */
    public boolean hasEventId() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'event_id' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearEventId() {
      event_id = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'session_id' field.
      * @return The value.
      */
    public java.lang.CharSequence getSessionId() {
      return session_id;
    }


    /**
      * Sets the value of the 'session_id' field.
      * @param value The value of 'session_id'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setSessionId(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.session_id = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'session_id' field has been set.
      * @return True if the 'session_id' field has been set, false otherwise.
      */
    public boolean hasSessionId() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'session_id' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearSessionId() {
      session_id = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'device_id' field.
      * @return The value.
      */
    public java.lang.CharSequence getDeviceId() {
      return device_id;
    }


    /**
      * Sets the value of the 'device_id' field.
      * @param value The value of 'device_id'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setDeviceId(java.lang.CharSequence value) {
      validate(fields()[7], value);
      this.device_id = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'device_id' field has been set.
      * @return True if the 'device_id' field has been set, false otherwise.
      */
    public boolean hasDeviceId() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'device_id' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearDeviceId() {
      device_id = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'app_id' field.
      * @return The value.
      */
    public java.lang.CharSequence getAppId() {
      return app_id;
    }


    /**
      * Sets the value of the 'app_id' field.
      * @param value The value of 'app_id'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setAppId(java.lang.CharSequence value) {
      validate(fields()[8], value);
      this.app_id = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'app_id' field has been set.
      * @return True if the 'app_id' field has been set, false otherwise.
      */
    public boolean hasAppId() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'app_id' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearAppId() {
      app_id = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'timestamp' field.
      * Timestamp of the event
      * @return The value.
      */
    public org.joda.time.DateTime getTimestamp() {
      return timestamp;
    }


    /**
      * Sets the value of the 'timestamp' field.
      * Timestamp of the event
      * @param value The value of 'timestamp'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setTimestamp(org.joda.time.DateTime value) {
      // The DateTime is stored as given. Conversion to milliseconds happens only when the record
      // is written.
      validate(fields()[9], value);
      this.timestamp = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'timestamp' field has been set.
      * Timestamp of the event
      * @return True if the 'timestamp' field has been set, false otherwise.
      */
    public boolean hasTimestamp() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'timestamp' field.
      * Timestamp of the event
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearTimestamp() {
      // Only the flag is reset. Build then ignores the stored value because it checks the flag
      // first.
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'timestamp_iso' field.
      * @return The value.
      */
    public java.lang.CharSequence getTimestampIso() {
      return timestamp_iso;
    }


    /**
      * Sets the value of the 'timestamp_iso' field.
      * @param value The value of 'timestamp_iso'.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder setTimestampIso(java.lang.CharSequence value) {
      validate(fields()[10], value);
      this.timestamp_iso = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'timestamp_iso' field has been set.
      * @return True if the 'timestamp_iso' field has been set, false otherwise.
      */
    public boolean hasTimestampIso() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'timestamp_iso' field.
      * @return This builder.
      */
    public com.belvirex.tracker.events.AddedToCart.Builder clearTimestampIso() {
      timestamp_iso = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public AddedToCart build() {
      // A new record is filled from the builder state. The builder can be reused afterwards, but
      // nested values are shared by reference with the record.
      try {
        AddedToCart record = new AddedToCart();
        // Unset fields fall back to their schema default. For a field without one, defaultValue
        // throws, and that is reported below as an AvroRuntimeException.
        record.event_type = fieldSetFlags()[0] ? this.event_type : (com.belvirex.tracker.events.EventType) defaultValue(fields()[0], record.getConversion(0));
        // A nested builder wins over a stored value even when the set flag is false, because
        // setting the builder clears the flag.
        if (metadataBuilder != null) {
          record.metadata = this.metadataBuilder.build();
        } else {
          record.metadata = fieldSetFlags()[1] ? this.metadata : (com.belvirex.tracker.events.Metadata) defaultValue(fields()[1], record.getConversion(1));
        }
        if (device_propertiesBuilder != null) {
          record.device_properties = this.device_propertiesBuilder.build();
        } else {
          record.device_properties = fieldSetFlags()[2] ? this.device_properties : (com.belvirex.tracker.events.DeviceProperties) defaultValue(fields()[2], record.getConversion(2));
        }
        if (shopify_propertiesBuilder != null) {
          record.shopify_properties = this.shopify_propertiesBuilder.build();
        } else {
          record.shopify_properties = fieldSetFlags()[3] ? this.shopify_properties : (com.belvirex.tracker.events.ShopifyProperties) defaultValue(fields()[3], record.getConversion(3));
        }
        if (event_propertiesBuilder != null) {
          record.event_properties = this.event_propertiesBuilder.build();
        } else {
          record.event_properties = fieldSetFlags()[4] ? this.event_properties : (com.belvirex.tracker.events.AddedToCartProperties) defaultValue(fields()[4], record.getConversion(4));
        }
        record.event_id = fieldSetFlags()[5] ? this.event_id : (java.lang.CharSequence) defaultValue(fields()[5], record.getConversion(5));
        record.session_id = fieldSetFlags()[6] ? this.session_id : (java.lang.CharSequence) defaultValue(fields()[6], record.getConversion(6));
        record.device_id = fieldSetFlags()[7] ? this.device_id : (java.lang.CharSequence) defaultValue(fields()[7], record.getConversion(7));
        record.app_id = fieldSetFlags()[8] ? this.app_id : (java.lang.CharSequence) defaultValue(fields()[8], record.getConversion(8));
        // Any default for position 9 would pass through the timestamp conversion, but this field
        // has none, so an unset timestamp makes build fail.
        record.timestamp = fieldSetFlags()[9] ? this.timestamp : (org.joda.time.DateTime) defaultValue(fields()[9], record.getConversion(9));
        record.timestamp_iso = fieldSetFlags()[10] ? this.timestamp_iso : (java.lang.CharSequence) defaultValue(fields()[10], record.getConversion(10));
        return record;
      } catch (java.lang.Exception e) {
        // Checked failures from defaults or nested builds are rethrown unchecked, so callers see
        // only AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static final DatumWriter<AddedToCart>
    WRITER$ = MODEL$.createDatumWriter(SCHEMA$);

  /**
   * Writes plain Avro binary with no single-object header, unlike toByteBuffer, so the two formats
   * are not interchangeable.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final DatumReader<AddedToCart>
    READER$ = MODEL$.createDatumReader(SCHEMA$);

  /**
   * Fills this instance in place. Fields absent from the stream keep whatever the instance already
   * held.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }

}

package com.belvirex.tracker.events;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class ProductViewed extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = -100151222189539872L;
  /**
   * The field order in this schema defines the indexes used by get, put, the conversions table and
   * the builder's fieldSetFlags. Changing the order or the count requires matching changes in all
   * of them, or values land in the wrong fields.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"ProductViewed\",\"namespace\":\"com.tapcart.tracker.events\",\"fields\":[{\"name\":\"event_type\",\"type\":{\"type\":\"enum\",\"name\":\"EventType\",\"symbols\":[\"AppOpened\",\"AddedToCart\",\"AppInstalled\",\"CheckoutCreated\",\"PurchaseCompleted\",\"SessionStarted\",\"ProductViewed\",\"CollectionViewed\"]}},{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"fields\":[{\"name\":\"schema_id\",\"type\":\"string\"}]}},{\"name\":\"device_properties\",\"type\":{\"type\":\"record\",\"name\":\"DeviceProperties\",\"fields\":[{\"name\":\"ip\",\"type\":\"string\"},{\"name\":\"os\",\"type\":\"string\"},{\"name\":\"model\",\"type\":\"string\"},{\"name\":\"orientation\",\"type\":\"string\"},{\"name\":\"carrier\",\"type\":\"string\"},{\"name\":\"radio\",\"type\":\"string\"},{\"name\":\"manufacturer\",\"type\":\"string\"},{\"name\":\"lib_version\",\"type\":\"string\"},{\"name\":\"country\",\"type\":\"string\"},{\"name\":\"locale\",\"type\":\"string\"},{\"name\":\"wifi\",\"type\":\"boolean\"},{\"name\":\"app_version\",\"type\":\"string\"},{\"name\":\"consumer_type\",\"type\":{\"type\":\"enum\",\"name\":\"ConsumerType\",\"symbols\":[\"New\",\"Returning\"]}}]}},{\"name\":\"shopify_properties\",\"type\":{\"type\":\"record\",\"name\":\"ShopifyProperties\",\"fields\":[{\"name\":\"shopify_user_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"logged_in\",\"type\":\"boolean\",\"default\":false}]}},{\"name\":\"event_properties\",\"type\":{\"type\":\"record\",\"name\":\"ProductViewedProperties\",\"fields\":[{\"name\":\"source\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"collection_id\",\"type\":\"string\"},{\"name\":\"product_id\",\"type\":\"string\"},{\"name\":\"product_title\",\"type\":\"string\"},{\"name\":\"product_type\",\"type\":\"string\"},{\"name\":\"product_price\",\"type\":\"double\"}]}},{\"name\":\"event_id\",\"type\":\"string\"},{\"name\":\"session_id\",\"type\":\"string\"},{\"name\":\"device_id\",\"type\":\"string\"},{\"name\":\"app_id\",\"type\":\"string\"},{\"name\":\"timestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"timestamp_iso\",\"type\":\"string\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * A single model instance is shared by the encoder, decoder, writer and reader, so all of them
   * apply the same type mapping for this record.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The encoder and decoder are static and shared across threads. They use the single-object
   * message format, which carries a schema fingerprint ahead of the data.
   */
  private static final BinaryMessageEncoder<ProductViewed> ENCODER =
      new BinaryMessageEncoder<>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<ProductViewed> DECODER =
      new BinaryMessageDecoder<>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<ProductViewed> getDecoder() {
    // This decoder knows only SCHEMA$. Bytes written with a different schema need createDecoder
    // with a SchemaStore that can resolve the writer's fingerprint.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<ProductViewed> createDecoder(SchemaStore resolver) {
    // Each call builds a new decoder. The resolver is consulted when an incoming fingerprint does
    // not match SCHEMA$.
    return new BinaryMessageDecoder<>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this ProductViewed to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Output uses the single-object format of the shared ENCODER. It is meant to be read with
    // fromByteBuffer or another decoder that knows a matching schema.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a ProductViewed from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a ProductViewed instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static ProductViewed fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Bytes carrying an unknown fingerprint, or bytes that are corrupt, raise IOException rather
    // than returning null.
    return DECODER.decode(b);
  }

  /** Event type */
  @Deprecated public EventType event_type;
  /** Metadata */
  @Deprecated public Metadata metadata;
  /** Device properties */
  @Deprecated public DeviceProperties device_properties;
  /** Shopify properties */
  @Deprecated public ShopifyProperties shopify_properties;
  /** Event properties */
  @Deprecated public ProductViewedProperties event_properties;
  /** Event id */
  @Deprecated public java.lang.CharSequence event_id;
  /** ID of the session that this event is generated from */
  @Deprecated public java.lang.CharSequence session_id;
  /** Device ID */
  @Deprecated public java.lang.CharSequence device_id;
  @Deprecated public java.lang.CharSequence app_id;
  /** Unix timestamp in milliseconds precision */
  @Deprecated public org.joda.time.DateTime timestamp;
  /** Timestamp in ISO 8601 format */
  @Deprecated public java.lang.CharSequence timestamp_iso;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public ProductViewed() {}

  /**
   * All-args constructor.
   * @param event_type Event type
   * @param metadata Metadata
   * @param device_properties Device properties
   * @param shopify_properties Shopify properties
   * @param event_properties Event properties
   * @param event_id Event id
   * @param session_id ID of the session that this event is generated from
   * @param device_id Device ID
   * @param app_id The app_id parameter.
   * @param timestamp Unix timestamp in milliseconds precision
   * @param timestamp_iso Timestamp in ISO 8601 format
   */
  public ProductViewed(EventType event_type, Metadata metadata, DeviceProperties device_properties, ShopifyProperties shopify_properties, ProductViewedProperties event_properties, java.lang.CharSequence event_id, java.lang.CharSequence session_id, java.lang.CharSequence device_id, java.lang.CharSequence app_id, org.joda.time.DateTime timestamp, java.lang.CharSequence timestamp_iso) {
    // References are stored as given, with no copy and no validation. Later changes to the nested
    // records passed in are visible through this record.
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

  @Override
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }

  // Used by DatumWriter.  Applications should not call.
  @Override
  public java.lang.Object get(int field$) {
    // Positions follow the field order in SCHEMA$, numbered 0 to 10. Any other index throws "Bad
    // index".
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
  protected static final org.apache.avro.data.TimeConversions.TimeConversion TIME_CONVERSION = new org.apache.avro.data.TimeConversions.TimeConversion();
  protected static final org.apache.avro.data.TimeConversions.TimestampConversion TIMESTAMP_CONVERSION = new org.apache.avro.data.TimeConversions.TimestampConversion();

  /**
   * Index in this table is the field position in SCHEMA$, so entry 9 lines up with 'timestamp',
   * the only field whose schema carries a logical type. Reordering fields in the schema without
   * moving this entry would apply the millisecond conversion to the wrong field.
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
    // Builders pass this result into defaultValue, so a field with a logical type gets its schema
    // default converted to the Java type rather than left as a raw long. A field index outside the
    // table throws ArrayIndexOutOfBoundsException here rather than the "Bad index" error used by
    // get and put.
    return conversions[field];
  }

  // Used by DatumReader.  Applications should not call.
  @Override
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // The casts assume the reader supplies values of the declared Java types. For index 9 that is
    // a DateTime, produced through the conversion at the same index.
    switch (field$) {
    case 0: event_type = (EventType)value$; break;
    case 1: metadata = (Metadata)value$; break;
    case 2: device_properties = (DeviceProperties)value$; break;
    case 3: shopify_properties = (ShopifyProperties)value$; break;
    case 4: event_properties = (ProductViewedProperties)value$; break;
    case 5: event_id = (java.lang.CharSequence)value$; break;
    case 6: session_id = (java.lang.CharSequence)value$; break;
    case 7: device_id = (java.lang.CharSequence)value$; break;
    case 8: app_id = (java.lang.CharSequence)value$; break;
    case 9: timestamp = (org.joda.time.DateTime)value$; break;
    case 10: timestamp_iso = (java.lang.CharSequence)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'event_type' field.
   * @return Event type
   */
  public EventType getEventType() {
    return event_type;
  }

  /**
   * Sets the value of the 'event_type' field.
   * Event type
   * @param value the value to set.
   */
  public void setEventType(EventType value) {
    this.event_type = value;
  }

  /**
   * Gets the value of the 'metadata' field.
   * @return Metadata
   */
  public Metadata getMetadata() {
    return metadata;
  }

  /**
   * Sets the value of the 'metadata' field.
   * Metadata
   * @param value the value to set.
   */
  public void setMetadata(Metadata value) {
    this.metadata = value;
  }

  /**
   * Gets the value of the 'device_properties' field.
   * @return Device properties
   */
  public DeviceProperties getDeviceProperties() {
    return device_properties;
  }

  /**
   * Sets the value of the 'device_properties' field.
   * Device properties
   * @param value the value to set.
   */
  public void setDeviceProperties(DeviceProperties value) {
    this.device_properties = value;
  }

  /**
   * Gets the value of the 'shopify_properties' field.
   * @return Shopify properties
   */
  public ShopifyProperties getShopifyProperties() {
    return shopify_properties;
  }

  /**
   * Sets the value of the 'shopify_properties' field.
   * Shopify properties
   * @param value the value to set.
   */
  public void setShopifyProperties(ShopifyProperties value) {
    this.shopify_properties = value;
  }

  /**
   * Gets the value of the 'event_properties' field.
   * @return Event properties
   */
  public ProductViewedProperties getEventProperties() {
    return event_properties;
  }

  /**
   * Sets the value of the 'event_properties' field.
   * Event properties
   * @param value the value to set.
   */
  public void setEventProperties(ProductViewedProperties value) {
    this.event_properties = value;
  }

  /**
   * Gets the value of the 'event_id' field.
   * @return Event id
   */
  public java.lang.CharSequence getEventId() {
    return event_id;
  }

  /**
   * Sets the value of the 'event_id' field.
   * Event id
   * @param value the value to set.
   */
  public void setEventId(java.lang.CharSequence value) {
    this.event_id = value;
  }

  /**
   * Gets the value of the 'session_id' field.
   * @return ID of the session that this event is generated from
   */
  public java.lang.CharSequence getSessionId() {
    return session_id;
  }

  /**
   * Sets the value of the 'session_id' field.
   * ID of the session that this event is generated from
   * @param value the value to set.
   */
  public void setSessionId(java.lang.CharSequence value) {
    this.session_id = value;
  }

  /**
   * Gets the value of the 'device_id' field.
   * @return Device ID
   */
  public java.lang.CharSequence getDeviceId() {
    return device_id;
  }

  /**
   * Sets the value of the 'device_id' field.
   * Device ID
   * @param value the value to set.
   */
  public void setDeviceId(java.lang.CharSequence value) {
    this.device_id = value;
  }

  /**
   * Gets the value of the 'app_id' field.
   * @return The app_id parameter.
   */
  public java.lang.CharSequence getAppId() {
    return app_id;
  }

  /**
   * Sets the value of the 'app_id' field.
   * The app_id parameter.
   * @param value the value to set.
   */
  public void setAppId(java.lang.CharSequence value) {
    this.app_id = value;
  }

  /**
   * Gets the value of the 'timestamp' field.
   * @return Unix timestamp in milliseconds precision
   */
  public org.joda.time.DateTime getTimestamp() {
    return timestamp;
  }

  /**
   * Sets the value of the 'timestamp' field.
   * Unix timestamp in milliseconds precision
   * @param value the value to set.
   */
  public void setTimestamp(org.joda.time.DateTime value) {
    this.timestamp = value;
  }

  /**
   * Gets the value of the 'timestamp_iso' field.
   * @return Timestamp in ISO 8601 format
   */
  public java.lang.CharSequence getTimestampIso() {
    return timestamp_iso;
  }

  /**
   * Sets the value of the 'timestamp_iso' field.
   * Timestamp in ISO 8601 format
   * @param value the value to set.
   */
  public void setTimestampIso(java.lang.CharSequence value) {
    this.timestamp_iso = value;
  }

  /**
   * Creates a new ProductViewed RecordBuilder.
   * @return A new ProductViewed RecordBuilder
   */
  public static ProductViewed.Builder newBuilder() {
    return new ProductViewed.Builder();
  }

  /**
   * Creates a new ProductViewed RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new ProductViewed RecordBuilder
   */
  public static ProductViewed.Builder newBuilder(ProductViewed.Builder other) {
    return new ProductViewed.Builder(other);
  }

  /**
   * Creates a new ProductViewed RecordBuilder by copying an existing ProductViewed instance.
   * @param other The existing instance to copy.
   * @return A new ProductViewed RecordBuilder
   */
  public static ProductViewed.Builder newBuilder(ProductViewed other) {
    return new ProductViewed.Builder(other);
  }

  /**
   * RecordBuilder for ProductViewed instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<ProductViewed>
    implements org.apache.avro.data.RecordBuilder<ProductViewed> {

    /** Event type */
    private EventType event_type;
    /** Metadata */
    private Metadata metadata;
    private Metadata.Builder metadataBuilder;
    /** Device properties */
    private DeviceProperties device_properties;
    private DeviceProperties.Builder device_propertiesBuilder;
    /** Shopify properties */
    private ShopifyProperties shopify_properties;
    private ShopifyProperties.Builder shopify_propertiesBuilder;
    /** Event properties */
    private ProductViewedProperties event_properties;
    private ProductViewedProperties.Builder event_propertiesBuilder;
    /** Event id */
    private java.lang.CharSequence event_id;
    /** ID of the session that this event is generated from */
    private java.lang.CharSequence session_id;
    /** Device ID */
    private java.lang.CharSequence device_id;
    private java.lang.CharSequence app_id;
    /** Unix timestamp in milliseconds precision */
    private org.joda.time.DateTime timestamp;
    /** Timestamp in ISO 8601 format */
    private java.lang.CharSequence timestamp_iso;

    /** Creates a new Builder */
    private Builder() {
      // The schema passed to the base class sets up the per-field defaults and fieldSetFlags used
      // throughout this builder.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(ProductViewed.Builder other) {
      super(other);
      // A value is copied only when isValidValue accepts it for the field's schema. Accepted
      // values are deep-copied, so this builder shares no mutable nested records with the source
      // builder, and the set flag is carried over only with the value.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // The source's nested builder is copied as well, so build on this copy still prefers it over
      // the plain value, as the source would.
      if (other.hasMetadataBuilder()) {
        this.metadataBuilder = Metadata.newBuilder(other.getMetadataBuilder());
      }
      if (isValidValue(fields()[2], other.device_properties)) {
        this.device_properties = data().deepCopy(fields()[2].schema(), other.device_properties);
        fieldSetFlags()[2] = true;
      }
      if (other.hasDevicePropertiesBuilder()) {
        this.device_propertiesBuilder = DeviceProperties.newBuilder(other.getDevicePropertiesBuilder());
      }
      if (isValidValue(fields()[3], other.shopify_properties)) {
        this.shopify_properties = data().deepCopy(fields()[3].schema(), other.shopify_properties);
        fieldSetFlags()[3] = true;
      }
      if (other.hasShopifyPropertiesBuilder()) {
        this.shopify_propertiesBuilder = ShopifyProperties.newBuilder(other.getShopifyPropertiesBuilder());
      }
      if (isValidValue(fields()[4], other.event_properties)) {
        this.event_properties = data().deepCopy(fields()[4].schema(), other.event_properties);
        fieldSetFlags()[4] = true;
      }
      if (other.hasEventPropertiesBuilder()) {
        this.event_propertiesBuilder = ProductViewedProperties.newBuilder(other.getEventPropertiesBuilder());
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
     * Creates a Builder by copying an existing ProductViewed instance
     * @param other The existing instance to copy.
     */
    private Builder(ProductViewed other) {
      super(SCHEMA$);
      // Copying from a finished record starts from the schema itself, not from another builder's
      // state. Only values that pass isValidValue are deep-copied and flagged as set.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // A record has no nested builders, so each one starts null and the copied plain value is
      // what build uses.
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
      * Event type
      * @return The value.
      */
    public EventType getEventType() {
      return event_type;
    }

    /**
      * Sets the value of the 'event_type' field.
      * Event type
      * @param value The value of 'event_type'.
      * @return This builder.
      */
    public ProductViewed.Builder setEventType(EventType value) {
      // validate checks the value against the field schema before storing it. A rejected value
      // leaves both the field and its set flag unchanged.
      validate(fields()[0], value);
      this.event_type = value;
      fieldSetFlags()[0] = true;
      return this;
    }

    /**
      * Checks whether the 'event_type' field has been set.
      * Event type
      * @return True if the 'event_type' field has been set, false otherwise.
      */
    public boolean hasEventType() {
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'event_type' field.
      * Event type
      * @return This builder.
      */
    public ProductViewed.Builder clearEventType() {
      // Clearing resets the flag, so build falls back to the schema default for this field.
      // 'event_type' has no schema default, so build then fails unless the field is set again.
      event_type = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'metadata' field.
      * Metadata
      * @return The value.
      */
    public Metadata getMetadata() {
      return metadata;
    }

    /**
      * Sets the value of the 'metadata' field.
      * Metadata
      * @param value The value of 'metadata'.
      * @return This builder.
      */
    public ProductViewed.Builder setMetadata(Metadata value) {
      validate(fields()[1], value);
      // Dropping the nested builder is required, because build prefers a non-null builder over
      // this value and would otherwise ignore the assignment.
      this.metadataBuilder = null;
      this.metadata = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    /**
      * Checks whether the 'metadata' field has been set.
      * Metadata
      * @return True if the 'metadata' field has been set, false otherwise.
      */
    public boolean hasMetadata() {
      return fieldSetFlags()[1];
    }

    /**
     * Gets the Builder instance for the 'metadata' field and creates one if it doesn't exist yet.
     * Metadata
     * @return The Builder for the 'metadata' field.
     */
    public Metadata.Builder getMetadataBuilder() {
      // The nested builder is created lazily and seeded from the current record when one has been
      // set. Fetching it therefore keeps any value already assigned, but that value is then held
      // by the builder, because setMetadataBuilder clears the plain field.
      if (metadataBuilder == null) {
        if (hasMetadata()) {
          setMetadataBuilder(Metadata.newBuilder(metadata));
        } else {
          setMetadataBuilder(Metadata.newBuilder());
        }
      }
      return metadataBuilder;
    }

    /**
     * Sets the Builder instance for the 'metadata' field
     * Metadata
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public ProductViewed.Builder setMetadataBuilder(Metadata.Builder value) {
      // Clearing first resets the set flag and the plain value, so that only the new nested
      // builder feeds build. Passing null leaves the field fully unset, so build falls back to the
      // schema default.
      clearMetadata();
      metadataBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'metadata' field has an active Builder instance
     * Metadata
     * @return True if the 'metadata' field has an active Builder instance
     */
    public boolean hasMetadataBuilder() {
      return metadataBuilder != null;
    }

    /**
      * Clears the value of the 'metadata' field.
      * Metadata
      * @return This builder.
      */
    public ProductViewed.Builder clearMetadata() {
      // Both the plain value and the nested builder are dropped, so neither survives into build.
      metadata = null;
      metadataBuilder = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'device_properties' field.
      * Device properties
      * @return The value.
      */
    public DeviceProperties getDeviceProperties() {
      return device_properties;
    }

    /**
      * Sets the value of the 'device_properties' field.
      * Device properties
      * @param value The value of 'device_properties'.
      * @return This builder.
      */
    public ProductViewed.Builder setDeviceProperties(DeviceProperties value) {
      validate(fields()[2], value);
      // Same ordering rule as for 'metadata'. The builder is dropped so that this direct value is
      // the one build uses.
      this.device_propertiesBuilder = null;
      this.device_properties = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    /**
      * Checks whether the 'device_properties' field has been set.
      * Device properties
      * @return True if the 'device_properties' field has been set, false otherwise.
      */
    public boolean hasDeviceProperties() {
      return fieldSetFlags()[2];
    }

    /**
     * Gets the Builder instance for the 'device_properties' field and creates one if it doesn't exist yet.
     * Device properties
     * @return The Builder for the 'device_properties' field.
     */
    public DeviceProperties.Builder getDevicePropertiesBuilder() {
      // Lazy creation follows the same rule as getMetadataBuilder. The nested builder starts from
      // the current value when the field is set, and empty otherwise.
      if (device_propertiesBuilder == null) {
        if (hasDeviceProperties()) {
          setDevicePropertiesBuilder(DeviceProperties.newBuilder(device_properties));
        } else {
          setDevicePropertiesBuilder(DeviceProperties.newBuilder());
        }
      }
      return device_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'device_properties' field
     * Device properties
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public ProductViewed.Builder setDevicePropertiesBuilder(DeviceProperties.Builder value) {
      clearDeviceProperties();
      device_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'device_properties' field has an active Builder instance
     * Device properties
     * @return True if the 'device_properties' field has an active Builder instance
     */
    public boolean hasDevicePropertiesBuilder() {
      return device_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'device_properties' field.
      * Device properties
      * @return This builder.
      */
    public ProductViewed.Builder clearDeviceProperties() {
      device_properties = null;
      device_propertiesBuilder = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'shopify_properties' field.
      * Shopify properties
      * @return The value.
      */
    public ShopifyProperties getShopifyProperties() {
      return shopify_properties;
    }

    /**
      * Sets the value of the 'shopify_properties' field.
      * Shopify properties
      * @param value The value of 'shopify_properties'.
      * @return This builder.
      */
    public ProductViewed.Builder setShopifyProperties(ShopifyProperties value) {
      validate(fields()[3], value);
      // Same ordering rule as for 'metadata'. The builder is dropped so that this direct value is
      // the one build uses.
      this.shopify_propertiesBuilder = null;
      this.shopify_properties = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    /**
      * Checks whether the 'shopify_properties' field has been set.
      * Shopify properties
      * @return True if the 'shopify_properties' field has been set, false otherwise.
      */
    public boolean hasShopifyProperties() {
      return fieldSetFlags()[3];
    }

    /**
     * Gets the Builder instance for the 'shopify_properties' field and creates one if it doesn't exist yet.
     * Shopify properties
     * @return The Builder for the 'shopify_properties' field.
     */
    public ShopifyProperties.Builder getShopifyPropertiesBuilder() {
      // Lazy creation follows the same rule as getMetadataBuilder. The nested builder starts from
      // the current value when the field is set, and empty otherwise.
      if (shopify_propertiesBuilder == null) {
        if (hasShopifyProperties()) {
          setShopifyPropertiesBuilder(ShopifyProperties.newBuilder(shopify_properties));
        } else {
          setShopifyPropertiesBuilder(ShopifyProperties.newBuilder());
        }
      }
      return shopify_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'shopify_properties' field
     * Shopify properties
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public ProductViewed.Builder setShopifyPropertiesBuilder(ShopifyProperties.Builder value) {
      clearShopifyProperties();
      shopify_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'shopify_properties' field has an active Builder instance
     * Shopify properties
     * @return True if the 'shopify_properties' field has an active Builder instance
     */
    public boolean hasShopifyPropertiesBuilder() {
      return shopify_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'shopify_properties' field.
      * Shopify properties
      * @return This builder.
      */
    public ProductViewed.Builder clearShopifyProperties() {
      shopify_properties = null;
      shopify_propertiesBuilder = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_properties' field.
      * Event properties
      * @return The value.
      */
    public ProductViewedProperties getEventProperties() {
      return event_properties;
    }

    /**
      * Sets the value of the 'event_properties' field.
      * Event properties
      * @param value The value of 'event_properties'.
      * @return This builder.
      */
    public ProductViewed.Builder setEventProperties(ProductViewedProperties value) {
      validate(fields()[4], value);
      // Same ordering rule as for 'metadata'. The builder is dropped so that this direct value is
      // the one build uses.
      this.event_propertiesBuilder = null;
      this.event_properties = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    /**
      * Checks whether the 'event_properties' field has been set.
      * Event properties
      * @return True if the 'event_properties' field has been set, false otherwise.
      */
    public boolean hasEventProperties() {
      return fieldSetFlags()[4];
    }

    /**
     * Gets the Builder instance for the 'event_properties' field and creates one if it doesn't exist yet.
     * Event properties
     * @return The Builder for the 'event_properties' field.
     */
    public ProductViewedProperties.Builder getEventPropertiesBuilder() {
      // Lazy creation follows the same rule as getMetadataBuilder. The nested builder starts from
      // the current value when the field is set, and empty otherwise.
      if (event_propertiesBuilder == null) {
        if (hasEventProperties()) {
          setEventPropertiesBuilder(ProductViewedProperties.newBuilder(event_properties));
        } else {
          setEventPropertiesBuilder(ProductViewedProperties.newBuilder());
        }
      }
      return event_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'event_properties' field
     * Event properties
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public ProductViewed.Builder setEventPropertiesBuilder(ProductViewedProperties.Builder value) {
      clearEventProperties();
      event_propertiesBuilder = value;
      return this;
    }

    /**
     * Checks whether the 'event_properties' field has an active Builder instance
     * Event properties
     * @return True if the 'event_properties' field has an active Builder instance
     */
    public boolean hasEventPropertiesBuilder() {
      return event_propertiesBuilder != null;
    }

    /**
      * Clears the value of the 'event_properties' field.
      * Event properties
      * @return This builder.
      */
    public ProductViewed.Builder clearEventProperties() {
      event_properties = null;
      event_propertiesBuilder = null;
      fieldSetFlags()[4] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_id' field.
      * Event id
      * @return The value.
      */
    public java.lang.CharSequence getEventId() {
      return event_id;
    }

    /**
      * Sets the value of the 'event_id' field.
      * Event id
      * @param value The value of 'event_id'.
      * @return This builder.
      */
    public ProductViewed.Builder setEventId(java.lang.CharSequence value) {
      // Strings are held as CharSequence, so a value decoded by Avro may be a Utf8 rather than a
      // String. Compare such values via toString.
      validate(fields()[5], value);
      this.event_id = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    /**
      * Checks whether the 'event_id' field has been set.
      * Event id
      * @return True if the 'event_id' field has been set, false otherwise.
      */
    public boolean hasEventId() {
      return fieldSetFlags()[5];
    }


    /**
      * Clears the value of the 'event_id' field.
      * Event id
      * @return This builder.
      */
    public ProductViewed.Builder clearEventId() {
      // With the flag cleared and no schema default for 'event_id', build fails until the field is
      // set again.
      event_id = null;
      fieldSetFlags()[5] = false;
      return this;
    }

    /**
      * Gets the value of the 'session_id' field.
      * ID of the session that this event is generated from
      * @return The value.
      */
    public java.lang.CharSequence getSessionId() {
      return session_id;
    }

    /**
      * Sets the value of the 'session_id' field.
      * ID of the session that this event is generated from
      * @param value The value of 'session_id'.
      * @return This builder.
      */
    public ProductViewed.Builder setSessionId(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.session_id = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    /**
      * Checks whether the 'session_id' field has been set.
      * ID of the session that this event is generated from
      * @return True if the 'session_id' field has been set, false otherwise.
      */
    public boolean hasSessionId() {
      return fieldSetFlags()[6];
    }


    /**
      * Clears the value of the 'session_id' field.
      * ID of the session that this event is generated from
      * @return This builder.
      */
    public ProductViewed.Builder clearSessionId() {
      session_id = null;
      fieldSetFlags()[6] = false;
      return this;
    }

    /**
      * Gets the value of the 'device_id' field.
      * Device ID
      * @return The value.
      */
    public java.lang.CharSequence getDeviceId() {
      return device_id;
    }

    /**
      * Sets the value of the 'device_id' field.
      * Device ID
      * @param value The value of 'device_id'.
      * @return This builder.
      */
    public ProductViewed.Builder setDeviceId(java.lang.CharSequence value) {
      validate(fields()[7], value);
      this.device_id = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    /**
      * Checks whether the 'device_id' field has been set.
      * Device ID
      * @return True if the 'device_id' field has been set, false otherwise.
      */
    public boolean hasDeviceId() {
      return fieldSetFlags()[7];
    }


    /**
      * Clears the value of the 'device_id' field.
      * Device ID
      * @return This builder.
      */
    public ProductViewed.Builder clearDeviceId() {
      device_id = null;
      fieldSetFlags()[7] = false;
      return this;
    }

    /**
      * Gets the value of the 'app_id' field.
      * The app_id parameter.
      * @return The value.
      */
    public java.lang.CharSequence getAppId() {
      return app_id;
    }

    /**
      * Sets the value of the 'app_id' field.
      * The app_id parameter.
      * @param value The value of 'app_id'.
      * @return This builder.
      */
    public ProductViewed.Builder setAppId(java.lang.CharSequence value) {
      validate(fields()[8], value);
      this.app_id = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    /**
      * Checks whether the 'app_id' field has been set.
      * The app_id parameter.
      * @return True if the 'app_id' field has been set, false otherwise.
      */
    public boolean hasAppId() {
      return fieldSetFlags()[8];
    }


    /**
      * Clears the value of the 'app_id' field.
      * The app_id parameter.
      * @return This builder.
      */
    public ProductViewed.Builder clearAppId() {
      app_id = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'timestamp' field.
      * Unix timestamp in milliseconds precision
      * @return The value.
      */
    public org.joda.time.DateTime getTimestamp() {
      return timestamp;
    }

    /**
      * Sets the value of the 'timestamp' field.
      * Unix timestamp in milliseconds precision
      * @param value The value of 'timestamp'.
      * @return This builder.
      */
    public ProductViewed.Builder setTimestamp(org.joda.time.DateTime value) {
      // The value is stored as a joda DateTime. TIMESTAMP_CONVERSION maps it to and from epoch
      // milliseconds on the wire. For example, 1000 ms after the epoch is one second past
      // 1970-01-01T00:00Z.
      validate(fields()[9], value);
      this.timestamp = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'timestamp' field has been set.
      * Unix timestamp in milliseconds precision
      * @return True if the 'timestamp' field has been set, false otherwise.
      */
    public boolean hasTimestamp() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'timestamp' field.
      * Unix timestamp in milliseconds precision
      * @return This builder.
      */
    public ProductViewed.Builder clearTimestamp() {
      timestamp = null;
      fieldSetFlags()[9] = false;
      return this;
    }

    /**
      * Gets the value of the 'timestamp_iso' field.
      * Timestamp in ISO 8601 format
      * @return The value.
      */
    public java.lang.CharSequence getTimestampIso() {
      return timestamp_iso;
    }

    /**
      * Sets the value of the 'timestamp_iso' field.
      * Timestamp in ISO 8601 format
      * @param value The value of 'timestamp_iso'.
      * @return This builder.
      */
    public ProductViewed.Builder setTimestampIso(java.lang.CharSequence value) {
      validate(fields()[10], value);
      // Nothing ties this text to 'timestamp'. Keeping the two consistent is up to the caller.
      this.timestamp_iso = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    /**
      * Checks whether the 'timestamp_iso' field has been set.
      * Timestamp in ISO 8601 format
      * @return True if the 'timestamp_iso' field has been set, false otherwise.
      */
    public boolean hasTimestampIso() {
      return fieldSetFlags()[10];
    }


    /**
      * Clears the value of the 'timestamp_iso' field.
      * Timestamp in ISO 8601 format
      * @return This builder.
      */
    public ProductViewed.Builder clearTimestampIso() {
      timestamp_iso = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProductViewed build() {
      try {
        ProductViewed record = new ProductViewed();
        // Each field takes the builder value only when its set flag is true. Otherwise the schema
        // default is used. Fields such as 'event_id' have no default in the schema, so building
        // without setting them fails, and the failure is rethrown below as AvroRuntimeException.
        record.event_type = fieldSetFlags()[0] ? this.event_type : (EventType) defaultValue(fields()[0], record.getConversion(0));
        // A nested builder, when present, wins over both the stored record and the set flag.
        // setMetadata and clearMetadata null the builder so that a later direct value is not
        // hidden by a stale builder.
        if (metadataBuilder != null) {
          record.metadata = this.metadataBuilder.build();
        } else {
          record.metadata = fieldSetFlags()[1] ? this.metadata : (Metadata) defaultValue(fields()[1], record.getConversion(1));
        }
        if (device_propertiesBuilder != null) {
          record.device_properties = this.device_propertiesBuilder.build();
        } else {
          record.device_properties = fieldSetFlags()[2] ? this.device_properties : (DeviceProperties) defaultValue(fields()[2], record.getConversion(2));
        }
        if (shopify_propertiesBuilder != null) {
          record.shopify_properties = this.shopify_propertiesBuilder.build();
        } else {
          record.shopify_properties = fieldSetFlags()[3] ? this.shopify_properties : (ShopifyProperties) defaultValue(fields()[3], record.getConversion(3));
        }
        if (event_propertiesBuilder != null) {
          record.event_properties = this.event_propertiesBuilder.build();
        } else {
          record.event_properties = fieldSetFlags()[4] ? this.event_properties : (ProductViewedProperties) defaultValue(fields()[4], record.getConversion(4));
        }
        record.event_id = fieldSetFlags()[5] ? this.event_id : (java.lang.CharSequence) defaultValue(fields()[5], record.getConversion(5));
        record.session_id = fieldSetFlags()[6] ? this.session_id : (java.lang.CharSequence) defaultValue(fields()[6], record.getConversion(6));
        record.device_id = fieldSetFlags()[7] ? this.device_id : (java.lang.CharSequence) defaultValue(fields()[7], record.getConversion(7));
        record.app_id = fieldSetFlags()[8] ? this.app_id : (java.lang.CharSequence) defaultValue(fields()[8], record.getConversion(8));
        // The flag decides the outcome, not the stored reference. Once the flag is false, build
        // falls back to the schema default whatever 'timestamp' still holds.
        record.timestamp = fieldSetFlags()[9] ? this.timestamp : (org.joda.time.DateTime) defaultValue(fields()[9], record.getConversion(9));
        record.timestamp_iso = fieldSetFlags()[10] ? this.timestamp_iso : (java.lang.CharSequence) defaultValue(fields()[10], record.getConversion(10));
        return record;
      } catch (Exception e) {
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<ProductViewed>
    WRITER$ = (org.apache.avro.io.DatumWriter<ProductViewed>)MODEL$.createDatumWriter(SCHEMA$);

  /**
   * Java serialization is routed through the Avro binary encoding with SCHEMA$, so the stream
   * holds Avro bytes rather than default Java object fields.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<ProductViewed>
    READER$ = (org.apache.avro.io.DatumReader<ProductViewed>)MODEL$.createDatumReader(SCHEMA$);

  /**
   * The record is filled in place from the Avro data in the stream. The data must have been
   * written with a compatible schema by writeExternal.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }

}

package com.belvirex.tracker.events;

import org.apache.avro.Conversion;
import org.apache.avro.Conversions;
import org.apache.avro.data.TimeConversions;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class CollectionViewed extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Fixed so that Java serialization of this Externalizable class stays compatible across builds
   * of the same class.
   */
  private static final long serialVersionUID = 3776320153818091482L;
  /**
   * The schema text is the contract for every encoder, decoder, accessor index and conversion slot
   * in this class. Field order here fixes the positional indexes 0 to 10 used by get, put, the
   * conversions table and the builder's fieldSetFlags. Reordering, inserting or removing a field
   * here without changing all of those together would misroute values between fields. The
   * event_type enum lists every event symbol, not just CollectionViewed, so one enum type is
   * shared across event records. Only shopify_user_id, logged_in and source declare defaults. None
   * of the eleven top-level fields has one.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"CollectionViewed\",\"namespace\":\"com.tapcart.tracker.events\",\"fields\":[{\"name\":\"event_type\",\"type\":{\"type\":\"enum\",\"name\":\"EventType\",\"symbols\":[\"AppOpened\",\"AddedToCart\",\"AppInstalled\",\"CheckoutCreated\",\"PurchaseCompleted\",\"SessionStarted\",\"ProductViewed\",\"CollectionViewed\"]}},{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"fields\":[{\"name\":\"schema_id\",\"type\":\"string\"}]}},{\"name\":\"device_properties\",\"type\":{\"type\":\"record\",\"name\":\"DeviceProperties\",\"fields\":[{\"name\":\"ip\",\"type\":\"string\"},{\"name\":\"os\",\"type\":\"string\"},{\"name\":\"model\",\"type\":\"string\"},{\"name\":\"orientation\",\"type\":\"string\"},{\"name\":\"carrier\",\"type\":\"string\"},{\"name\":\"radio\",\"type\":\"string\"},{\"name\":\"manufacturer\",\"type\":\"string\"},{\"name\":\"lib_version\",\"type\":\"string\"},{\"name\":\"country\",\"type\":\"string\"},{\"name\":\"locale\",\"type\":\"string\"},{\"name\":\"wifi\",\"type\":\"boolean\"},{\"name\":\"app_version\",\"type\":\"string\"},{\"name\":\"consumer_type\",\"type\":{\"type\":\"enum\",\"name\":\"ConsumerType\",\"symbols\":[\"New\",\"Returning\"]}}]}},{\"name\":\"shopify_properties\",\"type\":{\"type\":\"record\",\"name\":\"ShopifyProperties\",\"fields\":[{\"name\":\"shopify_user_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"logged_in\",\"type\":\"boolean\",\"default\":false}]}},{\"name\":\"event_properties\",\"type\":{\"type\":\"record\",\"name\":\"CollectionViewedProperties\",\"fields\":[{\"name\":\"source\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"collection_id\",\"type\":\"string\"},{\"name\":\"collection_title\",\"type\":\"string\"}]}},{\"name\":\"event_id\",\"type\":\"string\"},{\"name\":\"session_id\",\"type\":\"string\"},{\"name\":\"device_id\",\"type\":\"string\"},{\"name\":\"app_id\",\"type\":\"string\"},{\"name\":\"timestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"timestamp_iso\",\"type\":\"string\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One SpecificData model is shared by the encoder, the decoder, and the external reader and
   * writer, so all of them resolve classes and conversions the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * Encoder and decoder are shared static instances bound to this schema and the shared MODEL$.
   * toByteBuffer and fromByteBuffer use Avro single-object encoding, which prefixes the body with
   * the schema fingerprint.
   */
  private static final BinaryMessageEncoder<CollectionViewed> ENCODER =
      new BinaryMessageEncoder<CollectionViewed>(MODEL$, SCHEMA$);

  private static final BinaryMessageDecoder<CollectionViewed> DECODER =
      new BinaryMessageDecoder<CollectionViewed>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<CollectionViewed> getDecoder() {
    // This decoder only recognises payloads written with this exact schema. Bytes written under
    // another schema fingerprint are rejected unless a decoder from createDecoder can resolve that
    // fingerprint.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<CollectionViewed> createDecoder(SchemaStore resolver) {
    // Each call builds a fresh decoder. The SchemaStore lets it find the writer schema by
    // fingerprint and resolve older or newer payloads into this class's shape.
    return new BinaryMessageDecoder<CollectionViewed>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this CollectionViewed to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Encoding fails with an exception if any non-nullable field, nested ones included, is still
    // null.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a CollectionViewed from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a CollectionViewed instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static CollectionViewed fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // The buffer must start with the single-object header and a fingerprint this decoder knows, or
    // an IOException or a bad-header error results.
    return DECODER.decode(b);
  }

  /**
   * Public fields are kept for Avro's positional access. Application code should go through the
   * getters and setters or the Builder instead.
   */
  @Deprecated public EventType event_type;
  @Deprecated public Metadata metadata;
  @Deprecated public DeviceProperties device_properties;
  @Deprecated public ShopifyProperties shopify_properties;
  @Deprecated public CollectionViewedProperties event_properties;
  @Deprecated public java.lang.CharSequence event_id;
  @Deprecated public java.lang.CharSequence session_id;
  @Deprecated public java.lang.CharSequence device_id;
  @Deprecated public java.lang.CharSequence app_id;
  @Deprecated public org.joda.time.DateTime timestamp;
  @Deprecated public java.lang.CharSequence timestamp_iso;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public CollectionViewed() {}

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
   * @param timestamp The new value for timestamp
   * @param timestamp_iso The new value for timestamp_iso
   */
  public CollectionViewed(EventType event_type, Metadata metadata, DeviceProperties device_properties, ShopifyProperties shopify_properties, CollectionViewedProperties event_properties, java.lang.CharSequence event_id, java.lang.CharSequence session_id, java.lang.CharSequence device_id, java.lang.CharSequence app_id, org.joda.time.DateTime timestamp, java.lang.CharSequence timestamp_iso) {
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
    // Indexes follow schema field order. Avro's writer calls this by position, so this switch must
    // stay in step with SCHEMA$ and with put.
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

  protected static final TimeConversions.DateConversion DATE_CONVERSION = new TimeConversions.DateConversion();
  protected static final TimeConversions.TimeConversion TIME_CONVERSION = new TimeConversions.TimeConversion();
  protected static final TimeConversions.TimestampConversion TIMESTAMP_CONVERSION = new TimeConversions.TimestampConversion();
  protected static final Conversions.DecimalConversion DECIMAL_CONVERSION = new Conversions.DecimalConversion();

  /**
   * Slots are read by field position. Only position 9, timestamp, has a logical type
   * (timestamp-millis), so only that slot holds a conversion. It maps between the Joda DateTime
   * held in the field and the long of epoch milliseconds written on the wire. A DateTime one
   * second after the epoch, for example, is written as 1000. If a new logical-type field is added
   * to the schema, its slot here must line up with its schema position, or it will be written as
   * the raw Java object instead of the encoded value.
   */
  private static final Conversion<?>[] conversions =
      new Conversion<?>[] {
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
    return conversions[field];
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // This is the reader-side mirror of get. The casts rely on the reader producing the types this
    // class declares, including the DateTime produced by the timestamp conversion at index 9. An
    // index past 10 throws.
    switch (field$) {
    case 0: event_type = (EventType)value$; break;
    case 1: metadata = (Metadata)value$; break;
    case 2: device_properties = (DeviceProperties)value$; break;
    case 3: shopify_properties = (ShopifyProperties)value$; break;
    case 4: event_properties = (CollectionViewedProperties)value$; break;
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
   * @return The value of the 'event_type' field.
   */
  public EventType getEventType() {
    return event_type;
  }

  /**
   * Sets the value of the 'event_type' field.
   * @param value the value to set.
   */
  public void setEventType(EventType value) {
    this.event_type = value;
  }

  /**
   * Gets the value of the 'metadata' field.
   * @return The value of the 'metadata' field.
   */
  public Metadata getMetadata() {
    return metadata;
  }

  /**
   * Sets the value of the 'metadata' field.
   * @param value the value to set.
   */
  public void setMetadata(Metadata value) {
    this.metadata = value;
  }

  /**
   * Gets the value of the 'device_properties' field.
   * @return The value of the 'device_properties' field.
   */
  public DeviceProperties getDeviceProperties() {
    return device_properties;
  }

  /**
   * Sets the value of the 'device_properties' field.
   * @param value the value to set.
   */
  public void setDeviceProperties(DeviceProperties value) {
    this.device_properties = value;
  }

  /**
   * Gets the value of the 'shopify_properties' field.
   * @return The value of the 'shopify_properties' field.
   */
  public ShopifyProperties getShopifyProperties() {
    return shopify_properties;
  }

  /**
   * Sets the value of the 'shopify_properties' field.
   * @param value the value to set.
   */
  public void setShopifyProperties(ShopifyProperties value) {
    this.shopify_properties = value;
  }

  /**
   * Gets the value of the 'event_properties' field.
   * @return The value of the 'event_properties' field.
   */
  public CollectionViewedProperties getEventProperties() {
    return event_properties;
  }

  /**
   * Sets the value of the 'event_properties' field.
   * @param value the value to set.
   */
  public void setEventProperties(CollectionViewedProperties value) {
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
   * @return The value of the 'timestamp' field.
   */
  public org.joda.time.DateTime getTimestamp() {
    return timestamp;
  }

  /**
   * Sets the value of the 'timestamp' field.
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
   * Creates a new CollectionViewed RecordBuilder.
   * @return A new CollectionViewed RecordBuilder
   */
  public static CollectionViewed.Builder newBuilder() {
    return new CollectionViewed.Builder();
  }

  /**
   * Creates a new CollectionViewed RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new CollectionViewed RecordBuilder
   */
  public static CollectionViewed.Builder newBuilder(CollectionViewed.Builder other) {
    return new CollectionViewed.Builder(other);
  }

  /**
   * Creates a new CollectionViewed RecordBuilder by copying an existing CollectionViewed instance.
   * @param other The existing instance to copy.
   * @return A new CollectionViewed RecordBuilder
   */
  public static CollectionViewed.Builder newBuilder(CollectionViewed other) {
    return new CollectionViewed.Builder(other);
  }

  /**
   * RecordBuilder for CollectionViewed instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CollectionViewed>
    implements org.apache.avro.data.RecordBuilder<CollectionViewed> {

    /**
     * Each record-typed field keeps both a value and an optional nested builder. At most one of
     * the two is meant to be active at a time.
     */
    private EventType event_type;
    private Metadata metadata;
    private Metadata.Builder metadataBuilder;
    private DeviceProperties device_properties;
    private DeviceProperties.Builder device_propertiesBuilder;
    private ShopifyProperties shopify_properties;
    private ShopifyProperties.Builder shopify_propertiesBuilder;
    private CollectionViewedProperties event_properties;
    private CollectionViewedProperties.Builder event_propertiesBuilder;
    private java.lang.CharSequence event_id;
    private java.lang.CharSequence session_id;
    private java.lang.CharSequence device_id;
    private java.lang.CharSequence app_id;
    private org.joda.time.DateTime timestamp;
    private java.lang.CharSequence timestamp_iso;

    /** Creates a new Builder */
    private Builder() {
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(CollectionViewed.Builder other) {
      super(other);
      // isValidValue rejects null for these non-nullable types, so an unset field in the source
      // builder stays unset here rather than becoming an explicit null. deepCopy ensures the new
      // builder does not share mutable values with the source.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // The nested builder is copied too, not shared, so edits through either builder's
      // getMetadataBuilder do not leak into the other.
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
        this.event_propertiesBuilder = CollectionViewedProperties.newBuilder(other.getEventPropertiesBuilder());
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
     * Creates a Builder by copying an existing CollectionViewed instance
     * @param other The existing instance to copy.
     */
    private Builder(CollectionViewed other) {
      super(SCHEMA$);
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // A record carries no nested builders, so a builder made from a record starts with values
      // only. A nested builder is created lazily by the matching getXBuilder call.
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
    public EventType getEventType() {
      return event_type;
    }

    /**
      * Sets the value of the 'event_type' field.
      * @param value The value of 'event_type'.
      * @return This builder.
      */
    public CollectionViewed.Builder setEventType(EventType value) {
      // validate rejects null for fields whose schema type is not nullable, and every top-level
      // field here is non-nullable. A null passed to any of these setters throws instead of being
      // stored.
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
      // The flag, not a null check, tracks whether the field was set.
      return fieldSetFlags()[0];
    }


    /**
      * Clears the value of the 'event_type' field.
      * @return This builder.
      */
    public CollectionViewed.Builder clearEventType() {
      // Clearing the field makes build() fall back to the schema default, which throws for this
      // field.
      event_type = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /**
      * Gets the value of the 'metadata' field.
      * @return The value.
      */
    public Metadata getMetadata() {
      return metadata;
    }

    /**
      * Sets the value of the 'metadata' field.
      * @param value The value of 'metadata'.
      * @return This builder.
      */
    public CollectionViewed.Builder setMetadata(Metadata value) {
      validate(fields()[1], value);
      // Dropping any active nested builder keeps build() from silently preferring that builder
      // over the value just given.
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
     * @return The Builder instance for the 'metadata' field.
     */
    public Metadata.Builder getMetadataBuilder() {
      // The builder is created lazily and seeded from the current metadata value when one is set.
      // Edits through it therefore start from that value instead of discarding it. Once it exists,
      // it replaces the plain value at build time.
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
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public CollectionViewed.Builder setMetadataBuilder(Metadata.Builder value) {
      // Clearing first resets the plain value and its set flag, so the builder passed in becomes
      // the only source for this field. Passing null here leaves the field fully unset.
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
    public CollectionViewed.Builder clearMetadata() {
      metadata = null;
      metadataBuilder = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /**
      * Gets the value of the 'device_properties' field.
      * @return The value.
      */
    public DeviceProperties getDeviceProperties() {
      return device_properties;
    }

    /**
      * Sets the value of the 'device_properties' field.
      * @param value The value of 'device_properties'.
      * @return This builder.
      */
    public CollectionViewed.Builder setDeviceProperties(DeviceProperties value) {
      validate(fields()[2], value);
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
     * @return The Builder instance for the 'device_properties' field.
     */
    public DeviceProperties.Builder getDevicePropertiesBuilder() {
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
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public CollectionViewed.Builder setDevicePropertiesBuilder(DeviceProperties.Builder value) {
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
    public CollectionViewed.Builder clearDeviceProperties() {
      device_properties = null;
      device_propertiesBuilder = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    /**
      * Gets the value of the 'shopify_properties' field.
      * @return The value.
      */
    public ShopifyProperties getShopifyProperties() {
      return shopify_properties;
    }

    /**
      * Sets the value of the 'shopify_properties' field.
      * @param value The value of 'shopify_properties'.
      * @return This builder.
      */
    public CollectionViewed.Builder setShopifyProperties(ShopifyProperties value) {
      validate(fields()[3], value);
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
     * @return The Builder instance for the 'shopify_properties' field.
     */
    public ShopifyProperties.Builder getShopifyPropertiesBuilder() {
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
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public CollectionViewed.Builder setShopifyPropertiesBuilder(ShopifyProperties.Builder value) {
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
    public CollectionViewed.Builder clearShopifyProperties() {
      shopify_properties = null;
      shopify_propertiesBuilder = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_properties' field.
      * @return The value.
      */
    public CollectionViewedProperties getEventProperties() {
      return event_properties;
    }

    /**
      * Sets the value of the 'event_properties' field.
      * @param value The value of 'event_properties'.
      * @return This builder.
      */
    public CollectionViewed.Builder setEventProperties(CollectionViewedProperties value) {
      validate(fields()[4], value);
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
     * @return The Builder instance for the 'event_properties' field.
     */
    public CollectionViewedProperties.Builder getEventPropertiesBuilder() {
      if (event_propertiesBuilder == null) {
        if (hasEventProperties()) {
          setEventPropertiesBuilder(CollectionViewedProperties.newBuilder(event_properties));
        } else {
          setEventPropertiesBuilder(CollectionViewedProperties.newBuilder());
        }
      }
      return event_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'event_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public CollectionViewed.Builder setEventPropertiesBuilder(CollectionViewedProperties.Builder value) {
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
    public CollectionViewed.Builder clearEventProperties() {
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
    public CollectionViewed.Builder setEventId(java.lang.CharSequence value) {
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
    public CollectionViewed.Builder clearEventId() {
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
    public CollectionViewed.Builder setSessionId(java.lang.CharSequence value) {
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
    public CollectionViewed.Builder clearSessionId() {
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
    public CollectionViewed.Builder setDeviceId(java.lang.CharSequence value) {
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
    public CollectionViewed.Builder clearDeviceId() {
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
    public CollectionViewed.Builder setAppId(java.lang.CharSequence value) {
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
    public CollectionViewed.Builder clearAppId() {
      app_id = null;
      fieldSetFlags()[8] = false;
      return this;
    }

    /**
      * Gets the value of the 'timestamp' field.
      * @return The value.
      */
    public org.joda.time.DateTime getTimestamp() {
      return timestamp;
    }

    /**
      * Sets the value of the 'timestamp' field.
      * @param value The value of 'timestamp'.
      * @return This builder.
      */
    public CollectionViewed.Builder setTimestamp(org.joda.time.DateTime value) {
      validate(fields()[9], value);
      this.timestamp = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
      * Checks whether the 'timestamp' field has been set.
      * @return True if the 'timestamp' field has been set, false otherwise.
      */
    public boolean hasTimestamp() {
      return fieldSetFlags()[9];
    }


    /**
      * Clears the value of the 'timestamp' field.
      * @return This builder.
      */
    public CollectionViewed.Builder clearTimestamp() {
      // This resets the set flag, so build() falls back to the schema default for timestamp.
      timestamp = null;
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
    public CollectionViewed.Builder setTimestampIso(java.lang.CharSequence value) {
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
    public CollectionViewed.Builder clearTimestampIso() {
      timestamp_iso = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CollectionViewed build() {
      // defaultValue throws for a field with no schema default. Every top-level field here lacks
      // one, so calling build() before all eleven are set (directly or through a nested builder)
      // fails with an AvroRuntimeException wrapping that cause, rather than returning a partly
      // filled record.
      try {
        // A fresh record is built each time, so the builder can be reused after build(). Values
        // that were set directly, not deep-copied, are shared with the returned record.
        CollectionViewed record = new CollectionViewed();
        record.event_type = fieldSetFlags()[0] ? this.event_type : (EventType) defaultValue(fields()[0], record.getConversion(0));
        // An active nested builder wins over any value given to setMetadata. The setters and
        // setMetadataBuilder clear the other side, so only one of the two is normally live. The
        // nested builder is built here, so its own required fields must be filled by this point.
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
          record.event_properties = fieldSetFlags()[4] ? this.event_properties : (CollectionViewedProperties) defaultValue(fields()[4], record.getConversion(4));
        }
        record.event_id = fieldSetFlags()[5] ? this.event_id : (java.lang.CharSequence) defaultValue(fields()[5], record.getConversion(5));
        record.session_id = fieldSetFlags()[6] ? this.session_id : (java.lang.CharSequence) defaultValue(fields()[6], record.getConversion(6));
        record.device_id = fieldSetFlags()[7] ? this.device_id : (java.lang.CharSequence) defaultValue(fields()[7], record.getConversion(7));
        record.app_id = fieldSetFlags()[8] ? this.app_id : (java.lang.CharSequence) defaultValue(fields()[8], record.getConversion(8));
        // This is the one field whose default goes through a conversion, so a missing timestamp
        // fails the same way as the other required fields.
        record.timestamp = fieldSetFlags()[9] ? this.timestamp : (org.joda.time.DateTime) defaultValue(fields()[9], record.getConversion(9));
        record.timestamp_iso = fieldSetFlags()[10] ? this.timestamp_iso : (java.lang.CharSequence) defaultValue(fields()[10], record.getConversion(10));
        return record;
      } catch (Exception e) {
        // Wrapping the exception keeps build() free of checked exceptions. Callers see an
        // AvroRuntimeException whose cause names the missing field.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<CollectionViewed>
    WRITER$ = (org.apache.avro.io.DatumWriter<CollectionViewed>)MODEL$.createDatumWriter(SCHEMA$);

  /**
   * Java serialization is routed through Avro binary encoding with this schema, so the serialized
   * form is the Avro body with no fingerprint header. It is read back only by readExternal with a
   * matching schema.
   */
  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<CollectionViewed>
    READER$ = (org.apache.avro.io.DatumReader<CollectionViewed>)MODEL$.createDatumReader(SCHEMA$);

  /**
   * This fills the existing instance in place through put, field by field in schema order.
   */
  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    READER$.read(this, SpecificData.getDecoder(in));
  }

}

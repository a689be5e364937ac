package com.belvirex.tracker.events;

import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class CheckoutCreated extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  private static final long serialVersionUID = 5033365631530404487L;
  /**
   * The field order in this schema fixes the positions 0 to 10 used by get, put, the conversions
   * table and the builder's fieldSetFlags. The binary encoding also depends on this order, so
   * moving, adding or removing a field changes every index in this class and makes previously
   * written bytes unreadable with this schema alone. The timestamp field is a long with
   * logicalType timestamp-millis, which is why it appears as a DateTime on the Java side.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"CheckoutCreated\",\"namespace\":\"com.tapcart.tracker.events\",\"fields\":[{\"name\":\"event_type\",\"type\":{\"type\":\"enum\",\"name\":\"EventType\",\"symbols\":[\"AppOpened\",\"AddedToCart\",\"AppInstalled\",\"CheckoutCreated\",\"PurchaseCompleted\",\"SessionStarted\",\"ProductViewed\",\"CollectionViewed\"]}},{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"fields\":[{\"name\":\"schema_id\",\"type\":\"string\"}]}},{\"name\":\"device_properties\",\"type\":{\"type\":\"record\",\"name\":\"DeviceProperties\",\"fields\":[{\"name\":\"ip\",\"type\":\"string\"},{\"name\":\"os\",\"type\":\"string\"},{\"name\":\"model\",\"type\":\"string\"},{\"name\":\"orientation\",\"type\":\"string\"},{\"name\":\"carrier\",\"type\":\"string\"},{\"name\":\"radio\",\"type\":\"string\"},{\"name\":\"manufacturer\",\"type\":\"string\"},{\"name\":\"lib_version\",\"type\":\"string\"},{\"name\":\"country\",\"type\":\"string\"},{\"name\":\"locale\",\"type\":\"string\"},{\"name\":\"wifi\",\"type\":\"boolean\"},{\"name\":\"app_version\",\"type\":\"string\"},{\"name\":\"consumer_type\",\"type\":{\"type\":\"enum\",\"name\":\"ConsumerType\",\"symbols\":[\"New\",\"Returning\"]}}]}},{\"name\":\"shopify_properties\",\"type\":{\"type\":\"record\",\"name\":\"ShopifyProperties\",\"fields\":[{\"name\":\"shopify_user_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"logged_in\",\"type\":\"boolean\",\"default\":false}]}},{\"name\":\"event_properties\",\"type\":{\"type\":\"record\",\"name\":\"CheckoutCreatedProperties\",\"fields\":[{\"name\":\"source\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"currency_code\",\"type\":\"string\"},{\"name\":\"checkout_amount\",\"type\":\"double\"},{\"name\":\"checkout_type\",\"type\":\"string\"},{\"name\":\"checkout_id\",\"type\":\"string\"}]}},{\"name\":\"event_id\",\"type\":\"string\"},{\"name\":\"session_id\",\"type\":\"string\"},{\"name\":\"device_id\",\"type\":\"string\"},{\"name\":\"app_id\",\"type\":\"string\"},{\"name\":\"timestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"timestamp_iso\",\"type\":\"string\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One SpecificData instance backs the encoder, decoder, datum writer and datum reader, so all of
   * them resolve classes and conversions the same way.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The encoder writes Avro single-object encoding: a header with the schema fingerprint, followed
   * by the binary record.
   */
  private static final BinaryMessageEncoder<CheckoutCreated> ENCODER =
      new BinaryMessageEncoder<CheckoutCreated>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. A buffer whose header carries another fingerprint is rejected
   * unless a decoder is built with a SchemaStore through createDecoder.
   */
  private static final BinaryMessageDecoder<CheckoutCreated> DECODER =
      new BinaryMessageDecoder<CheckoutCreated>(MODEL$, SCHEMA$);

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<CheckoutCreated> getDecoder() {
    // The same decoder instance is returned on every call. It is shared, not created per caller.
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<CheckoutCreated> createDecoder(SchemaStore resolver) {
    // Schemas found in the resolver by fingerprint are resolved against SCHEMA$, so messages
    // written with a compatible older or newer schema can still be read into this class.
    return new BinaryMessageDecoder<CheckoutCreated>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this CheckoutCreated to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // The output carries the single-object header. It is meant for fromByteBuffer or a
    // BinaryMessageDecoder, not for a plain binary datum reader.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a CheckoutCreated from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a CheckoutCreated instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static CheckoutCreated fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // This fails with an IOException when the header is missing or its fingerprint does not match
    // SCHEMA$.
    return DECODER.decode(b);
  }

   protected static final org.apache.avro.data.TimeConversions.DateConversion DATE_CONVERSION = new org.apache.avro.data.TimeConversions.DateConversion();
  protected static final org.apache.avro.data.TimeConversions.TimeConversion TIME_CONVERSION = new org.apache.avro.data.TimeConversions.TimeConversion();
  protected static final org.apache.avro.data.TimeConversions.TimestampConversion TIMESTAMP_CONVERSION = new org.apache.avro.data.TimeConversions.TimestampConversion();
  protected static final org.apache.avro.Conversions.DecimalConversion DECIMAL_CONVERSION = new org.apache.avro.Conversions.DecimalConversion();

  /**
   * This table is indexed by field position. Only position 9, the timestamp field, has a
   * conversion, which turns the encoded long of epoch milliseconds into an org.joda.time.DateTime
   * and back. For example, 1000 on the wire reads as one second after the epoch. If the timestamp
   * field moves, its entry must move with it, or the reader and writer will pass a raw Long where
   * the field is declared as DateTime.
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

  @Override public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  @Override public org.apache.avro.Conversion<?> getConversion(int field) {
    // There is no bounds check here: any index outside the array throws
    // ArrayIndexOutOfBoundsException instead of the AvroRuntimeException that get and put throw.
    return conversions[field];
  }

  // Used by DatumWriter.  Applications should not call.
  @Deprecated public EventType event_type;
  @Deprecated public Metadata metadata;
  @Deprecated public DeviceProperties device_properties;
  @Deprecated public ShopifyProperties shopify_properties;
  @Deprecated public CheckoutCreatedProperties event_properties;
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
  public CheckoutCreated() {}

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
  public CheckoutCreated(EventType event_type, Metadata metadata, DeviceProperties device_properties, ShopifyProperties shopify_properties, CheckoutCreatedProperties event_properties, java.lang.CharSequence event_id, java.lang.CharSequence session_id, java.lang.CharSequence device_id, java.lang.CharSequence app_id, org.joda.time.DateTime timestamp, java.lang.CharSequence timestamp_iso) {
    // No validation happens here: null or out-of-schema values are stored as given and only fail
    // when the record is written.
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

  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The case numbers must match the schema field positions and the conversions table. A mismatch
    // writes one field's value into another's slot on the wire.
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
    // Indices outside 0 to 10 are rejected, so a reader built from a schema with more fields
    // cannot silently write past this record.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // Each cast assumes the reader already produced the specific type for that position. A value
    // of another type fails here with ClassCastException.
    case 0: event_type = (EventType)value$; break;
    case 1: metadata = (Metadata)value$; break;
    case 2: device_properties = (DeviceProperties)value$; break;
    case 3: shopify_properties = (ShopifyProperties)value$; break;
    case 4: event_properties = (CheckoutCreatedProperties)value$; break;
    case 5: event_id = (java.lang.CharSequence)value$; break;
    case 6: session_id = (java.lang.CharSequence)value$; break;
    case 7: device_id = (java.lang.CharSequence)value$; break;
    case 8: app_id = (java.lang.CharSequence)value$; break;
    // This receives a DateTime, not a long, because the reader applies the timestamp conversion
    // from getConversion(9) before calling put.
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
  public CheckoutCreatedProperties getEventProperties() {
    return event_properties;
  }

  /**
   * Sets the value of the 'event_properties' field.
   * @param value the value to set.
   */
  public void setEventProperties(CheckoutCreatedProperties value) {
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
   * Creates a new CheckoutCreated RecordBuilder.
   * @return A new CheckoutCreated RecordBuilder
   */
  public static CheckoutCreated.Builder newBuilder() {
    return new CheckoutCreated.Builder();
  }

  /**
   * Creates a new CheckoutCreated RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new CheckoutCreated RecordBuilder
   */
  public static CheckoutCreated.Builder newBuilder(CheckoutCreated.Builder other) {
    return new CheckoutCreated.Builder(other);
  }

  /**
   * Creates a new CheckoutCreated RecordBuilder by copying an existing CheckoutCreated instance.
   * @param other The existing instance to copy.
   * @return A new CheckoutCreated RecordBuilder
   */
  public static CheckoutCreated.Builder newBuilder(CheckoutCreated other) {
    return new CheckoutCreated.Builder(other);
  }

  /**
   * RecordBuilder for CheckoutCreated instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<CheckoutCreated>
    implements org.apache.avro.data.RecordBuilder<CheckoutCreated> {

    /**
     * Each top-level field has a slot here and a set-flag indexed by its schema position. The four
     * record-typed fields also have an optional nested builder, which takes priority at build
     * time.
     */
    private EventType event_type;
    private Metadata metadata;
    private Metadata.Builder metadataBuilder;
    private DeviceProperties device_properties;
    private DeviceProperties.Builder device_propertiesBuilder;
    private ShopifyProperties shopify_properties;
    private ShopifyProperties.Builder shopify_propertiesBuilder;
    private CheckoutCreatedProperties event_properties;
    private CheckoutCreatedProperties.Builder event_propertiesBuilder;
    private java.lang.CharSequence event_id;
    private java.lang.CharSequence session_id;
    private java.lang.CharSequence device_id;
    private java.lang.CharSequence app_id;
    private org.joda.time.DateTime timestamp;
    private java.lang.CharSequence timestamp_iso;

    /** Creates a new Builder */
    private Builder() {
      // A fresh builder has every flag false, so every field must be set, or given a nested
      // builder, before build succeeds.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(CheckoutCreated.Builder other) {
      super(other);
      // The value is copied only when it is valid for the field's schema. Here that means
      // non-null, since none of these fields is nullable. The deep copy keeps the two builders
      // from sharing mutable nested records. The set-flag is copied along with the value, so build
      // on the new builder resolves defaults the same way.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // Pending nested builders are copied as well, so edits made through the source builder that
      // were not yet built carry over. The copy is independent, so later edits to either builder
      // do not affect the other.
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
        this.event_propertiesBuilder = CheckoutCreatedProperties.newBuilder(other.getEventPropertiesBuilder());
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
     * Creates a Builder by copying an existing CheckoutCreated instance
     * @param other The existing instance to copy.
     */
    private Builder(CheckoutCreated other) {
      super(SCHEMA$);
      // The values are deep-copied, so changing the source record afterwards does not change what
      // this builder builds.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // A builder made from a record starts with no nested builders. Nested values come only from
      // the copied records until a get...Builder call creates one.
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
    public CheckoutCreated.Builder setEventType(EventType value) {
      // validate rejects a null for a field whose schema does not allow null. None of the fields
      // in this record allow null, so passing null to any setter fails at once rather than at
      // build time.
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
    public CheckoutCreated.Builder clearEventType() {
      // Resetting the flag makes build fall back to the schema default. Since event_type has no
      // default, that causes build to fail until the field is set again.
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
    public CheckoutCreated.Builder setMetadata(Metadata value) {
      validate(fields()[1], value);
      // Dropping the nested builder is required here. Otherwise build would still prefer the old
      // builder and silently ignore the value just set.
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
     * @return The builder instance for the 'metadata' field.
     */
    public Metadata.Builder getMetadataBuilder() {
      // The nested builder is created lazily. If a metadata value is already set, the new builder
      // starts as a copy of it, so edits made through the builder keep the existing fields.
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
    public CheckoutCreated.Builder setMetadataBuilder(Metadata.Builder value) {
      // Clearing first resets the set-flag and the stored value. From then on the nested builder
      // alone supplies metadata when build runs.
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
    public CheckoutCreated.Builder clearMetadata() {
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
    public CheckoutCreated.Builder setDeviceProperties(DeviceProperties value) {
      validate(fields()[2], value);
      // As with metadata, this discards any nested builder so that build uses the value just set.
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
     * @return The builder instance for the 'device_properties' field.
     */
    public DeviceProperties.Builder getDevicePropertiesBuilder() {
      // This creates the nested builder on first access, seeded from the current device_properties
      // value when one is set.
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
    public CheckoutCreated.Builder setDevicePropertiesBuilder(DeviceProperties.Builder value) {
      // This clears the stored value and flag, so the given builder becomes the only source for
      // device_properties.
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
    public CheckoutCreated.Builder clearDeviceProperties() {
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
    public CheckoutCreated.Builder setShopifyProperties(ShopifyProperties value) {
      validate(fields()[3], value);
      // This discards any nested builder so that build uses the value just set.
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
     * @return The builder instance for the 'shopify_properties' field.
     */
    public ShopifyProperties.Builder getShopifyPropertiesBuilder() {
      // This creates the nested builder on first access, seeded from the current
      // shopify_properties value when one is set.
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
    public CheckoutCreated.Builder setShopifyPropertiesBuilder(ShopifyProperties.Builder value) {
      // This clears the stored value and flag, so the given builder becomes the only source for
      // shopify_properties.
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
    public CheckoutCreated.Builder clearShopifyProperties() {
      shopify_properties = null;
      shopify_propertiesBuilder = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_properties' field.
      * @return The value.
      */
    public CheckoutCreatedProperties getEventProperties() {
      return event_properties;
    }

    /**
      * Sets the value of the 'event_properties' field.
      * @param value The value of 'event_properties'.
      * @return This builder.
      */
    public CheckoutCreated.Builder setEventProperties(CheckoutCreatedProperties value) {
      validate(fields()[4], value);
      // This discards any nested builder so that build uses the value just set.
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
     * @return The builder instance for the 'event_properties' field.
     */
    public CheckoutCreatedProperties.Builder getEventPropertiesBuilder() {
      // This creates the nested builder on first access, seeded from the current event_properties
      // value when one is set.
      if (event_propertiesBuilder == null) {
        if (hasEventProperties()) {
          setEventPropertiesBuilder(CheckoutCreatedProperties.newBuilder(event_properties));
        } else {
          setEventPropertiesBuilder(CheckoutCreatedProperties.newBuilder());
        }
      }
      return event_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'event_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */
    public CheckoutCreated.Builder setEventPropertiesBuilder(CheckoutCreatedProperties.Builder value) {
      // This clears the stored value and flag, so the given builder becomes the only source for
      // event_properties.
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
    public CheckoutCreated.Builder clearEventProperties() {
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
    public CheckoutCreated.Builder setEventId(java.lang.CharSequence value) {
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
    public CheckoutCreated.Builder clearEventId() {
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
    public CheckoutCreated.Builder setSessionId(java.lang.CharSequence value) {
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
    public CheckoutCreated.Builder clearSessionId() {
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
    public CheckoutCreated.Builder setDeviceId(java.lang.CharSequence value) {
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
    public CheckoutCreated.Builder clearDeviceId() {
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
    public CheckoutCreated.Builder setAppId(java.lang.CharSequence value) {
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
    public CheckoutCreated.Builder clearAppId() {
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
    public CheckoutCreated.Builder setTimestamp(org.joda.time.DateTime value) {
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
    public CheckoutCreated.Builder clearTimestamp() {
      // The flag reset alone decides what build does: with the flag false, build reads the
      // default, not the stored timestamp.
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
    public CheckoutCreated.Builder setTimestampIso(java.lang.CharSequence value) {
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
    public CheckoutCreated.Builder clearTimestampIso() {
      // After clearing, build needs either a new value or a default. timestamp_iso has none, so
      // build fails until it is set again.
      timestamp_iso = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CheckoutCreated build() {
      try {
        CheckoutCreated record = new CheckoutCreated();
        // When a field was never set, build falls back to the schema default. Only shopify_user_id
        // and logged_in in the nested ShopifyProperties schema declare defaults. Every top-level
        // field here has none, so leaving any of them unset makes defaultValue throw, and that
        // failure surfaces as an AvroRuntimeException from the catch below.
        record.event_type = fieldSetFlags()[0] ? this.event_type : (EventType) defaultValue(fields()[0], record.getConversion(0));
        // An active nested builder wins over any stored metadata value. That is why the setters
        // and clear methods keep only one of the two alive at a time.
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
          record.event_properties = fieldSetFlags()[4] ? this.event_properties : (CheckoutCreatedProperties) defaultValue(fields()[4], record.getConversion(4));
        }
        record.event_id = fieldSetFlags()[5] ? this.event_id : (java.lang.CharSequence) defaultValue(fields()[5], record.getConversion(5));
        record.session_id = fieldSetFlags()[6] ? this.session_id : (java.lang.CharSequence) defaultValue(fields()[6], record.getConversion(6));
        record.device_id = fieldSetFlags()[7] ? this.device_id : (java.lang.CharSequence) defaultValue(fields()[7], record.getConversion(7));
        record.app_id = fieldSetFlags()[8] ? this.app_id : (java.lang.CharSequence) defaultValue(fields()[8], record.getConversion(8));
        // The default for timestamp is resolved through getConversion(9), so a default would come
        // back as a DateTime rather than a raw long.
        record.timestamp = fieldSetFlags()[9] ? this.timestamp : (org.joda.time.DateTime) defaultValue(fields()[9], record.getConversion(9));
        record.timestamp_iso = fieldSetFlags()[10] ? this.timestamp_iso : (java.lang.CharSequence) defaultValue(fields()[10], record.getConversion(10));
        return record;
      } catch (Exception e) {
        // Checked and unchecked failures from building nested records or resolving defaults are
        // all rethrown as the unchecked AvroRuntimeException, so callers of build never see a
        // checked exception.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * The writer is built once from SCHEMA$ and reused for every writeExternal call.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumWriter<CheckoutCreated>
    WRITER$ = (org.apache.avro.io.DatumWriter<CheckoutCreated>)MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Java serialization of this record is plain Avro binary without a header, so readExternal
    // must use the same schema to read it back.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * The reader is built once and reused. It reads with SCHEMA$ as both writer and reader schema,
   * so no schema resolution takes place.
   */
  @SuppressWarnings("unchecked")
  private static final org.apache.avro.io.DatumReader<CheckoutCreated>
    READER$ = (org.apache.avro.io.DatumReader<CheckoutCreated>)MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // This fills the fields of the existing instance in place, in schema order.
    READER$.read(this, SpecificData.getDecoder(in));
  }

}

package com.belvirex.tracker.events;

import org.apache.avro.Conversions;
import org.apache.avro.data.TimeConversions;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.BinaryMessageEncoder;
import org.apache.avro.message.SchemaStore;
import org.apache.avro.specific.SpecificData;

@org.apache.avro.specific.AvroGenerated
public class PurchaseCompleted extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Declares a fixed serialization version so the Java serialization machinery accepts streams
   * written by writeExternal across builds.
   */
  private static final long serialVersionUID = -3173005383681469813L;
  /**
   * The field order in this schema fixes every positional index used below and the byte layout of
   * the binary encoding. Changing names, order or types changes the schema fingerprint, so encoded
   * messages are no longer readable with the old schema.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"PurchaseCompleted\",\"namespace\":\"com.tapcart.tracker.events\",\"fields\":[{\"name\":\"event_type\",\"type\":{\"type\":\"enum\",\"name\":\"EventType\",\"symbols\":[\"AppOpened\",\"AddedToCart\",\"AppInstalled\",\"CheckoutCreated\",\"PurchaseCompleted\",\"SessionStarted\",\"ProductViewed\",\"CollectionViewed\"]}},{\"name\":\"metadata\",\"type\":{\"type\":\"record\",\"name\":\"Metadata\",\"fields\":[{\"name\":\"schema_id\",\"type\":\"string\"}]}},{\"name\":\"device_properties\",\"type\":{\"type\":\"record\",\"name\":\"DeviceProperties\",\"fields\":[{\"name\":\"ip\",\"type\":\"string\"},{\"name\":\"os\",\"type\":\"string\"},{\"name\":\"model\",\"type\":\"string\"},{\"name\":\"orientation\",\"type\":\"string\"},{\"name\":\"carrier\",\"type\":\"string\"},{\"name\":\"radio\",\"type\":\"string\"},{\"name\":\"manufacturer\",\"type\":\"string\"},{\"name\":\"lib_version\",\"type\":\"string\"},{\"name\":\"country\",\"type\":\"string\"},{\"name\":\"locale\",\"type\":\"string\"},{\"name\":\"wifi\",\"type\":\"boolean\"},{\"name\":\"app_version\",\"type\":\"string\"},{\"name\":\"consumer_type\",\"type\":{\"type\":\"enum\",\"name\":\"ConsumerType\",\"symbols\":[\"New\",\"Returning\"]}}]}},{\"name\":\"shopify_properties\",\"type\":{\"type\":\"record\",\"name\":\"ShopifyProperties\",\"fields\":[{\"name\":\"shopify_user_id\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"logged_in\",\"type\":\"boolean\",\"default\":false}]}},{\"name\":\"event_properties\",\"type\":{\"type\":\"record\",\"name\":\"PurchaseCompletedProperties\",\"fields\":[{\"name\":\"source\",\"type\":[\"null\",\"string\"],\"default\":null},{\"name\":\"checkout_id\",\"type\":\"string\"},{\"name\":\"currency_code\",\"type\":\"string\"},{\"name\":\"total_price\",\"type\":\"double\"}]}},{\"name\":\"event_id\",\"type\":\"string\"},{\"name\":\"session_id\",\"type\":\"string\"},{\"name\":\"device_id\",\"type\":\"string\"},{\"name\":\"app_id\",\"type\":\"string\"},{\"name\":\"timestamp\",\"type\":{\"type\":\"long\",\"logicalType\":\"timestamp-millis\"}},{\"name\":\"timestamp_iso\",\"type\":\"string\"}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }

  /**
   * One SpecificData instance is shared by the encoder, decoder, reader and writer. They resolve
   * classes and conversions through it.
   */
  private static SpecificData MODEL$ = new SpecificData();

  /**
   * The single-object encoder prefixes each message with a header holding the schema fingerprint,
   * so the decoder can tell which schema wrote the bytes.
   */
  private static final BinaryMessageEncoder<PurchaseCompleted> ENCODER =
      new BinaryMessageEncoder<PurchaseCompleted>(MODEL$, SCHEMA$);

  /**
   * This decoder knows only SCHEMA$. A message written with a different schema fingerprint is
   * rejected unless the decoder comes from createDecoder with a SchemaStore that can resolve it.
   */
  private static final BinaryMessageDecoder<PurchaseCompleted> DECODER =
      new BinaryMessageDecoder<PurchaseCompleted>(MODEL$, SCHEMA$);

  /**
   * TIMESTAMP_CONVERSION is the only one of these four constants placed in the conversions array.
   * The other three are not referenced by any field.
   */
  protected static final TimeConversions.DateConversion DATE_CONVERSION = new TimeConversions.DateConversion();
  protected static final TimeConversions.TimeConversion TIME_CONVERSION = new TimeConversions.TimeConversion();
  protected static final TimeConversions.TimestampConversion TIMESTAMP_CONVERSION = new TimeConversions.TimestampConversion();
  protected static final Conversions.DecimalConversion DECIMAL_CONVERSION = new Conversions.DecimalConversion();

  /**
   * Return the BinaryMessageDecoder instance used by this class.
   * @return the message decoder used by this class
   */
  public static BinaryMessageDecoder<PurchaseCompleted> getDecoder() {
    return DECODER;
  }

  /**
   * Create a new BinaryMessageDecoder instance for this class that uses the specified {@link SchemaStore}.
   * @param resolver a {@link SchemaStore} used to find schemas by fingerprint
   * @return a BinaryMessageDecoder instance for this class backed by the given SchemaStore
   */
  public static BinaryMessageDecoder<PurchaseCompleted> createDecoder(SchemaStore resolver) {
    // The store is consulted for fingerprints other than SCHEMA$'s own. This allows reading
    // messages written with older or newer compatible schemas and resolving them to this class.
    return new BinaryMessageDecoder<PurchaseCompleted>(MODEL$, SCHEMA$, resolver);
  }

  /**
   * Serializes this PurchaseCompleted to a ByteBuffer.
   * @return a buffer holding the serialized data for this instance
   * @throws java.io.IOException if this instance could not be serialized
   */
  public java.nio.ByteBuffer toByteBuffer() throws java.io.IOException {
    // Encoding fails if a non-nullable field is null, for example on a record made with the no-arg
    // constructor and not fully filled in.
    return ENCODER.encode(this);
  }

  /**
   * Deserializes a PurchaseCompleted from a ByteBuffer.
   * @param b a byte buffer holding serialized data for an instance of this class
   * @return a PurchaseCompleted instance decoded from the given buffer
   * @throws java.io.IOException if the given bytes could not be deserialized into an instance of this class
   */
  public static PurchaseCompleted fromByteBuffer(
      java.nio.ByteBuffer b) throws java.io.IOException {
    // Expects the single-object format produced by toByteBuffer, header included. Raw Avro binary
    // without the header is not accepted.
    return DECODER.decode(b);
  }

  /**
   * These public fields are what put() and get() read and write during encoding. The accessors
   * below simply return and assign them without checks.
   */
  @Deprecated public EventType event_type;
  @Deprecated public Metadata metadata;
  @Deprecated public DeviceProperties device_properties;
  @Deprecated public ShopifyProperties shopify_properties;
  @Deprecated public PurchaseCompletedProperties event_properties;
  @Deprecated public java.lang.CharSequence event_id;
  @Deprecated public java.lang.CharSequence session_id;
  @Deprecated public java.lang.CharSequence device_id;
  @Deprecated public java.lang.CharSequence app_id;
  /**
   * Held as a DateTime but stored as milliseconds since the epoch, so any precision finer than a
   * millisecond is not kept.
   */
  @Deprecated public org.joda.time.DateTime timestamp;
  @Deprecated public java.lang.CharSequence timestamp_iso;

  /**
   * Default constructor.  Note that this does not initialize fields
   * to their default values from the schema.  If that is desired then
   * one should use <code>newBuilder()</code>.
   */
  public PurchaseCompleted() {}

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
  public PurchaseCompleted(EventType event_type, Metadata metadata, DeviceProperties device_properties, ShopifyProperties shopify_properties, PurchaseCompletedProperties event_properties, java.lang.CharSequence event_id, java.lang.CharSequence session_id, java.lang.CharSequence device_id, java.lang.CharSequence app_id, org.joda.time.DateTime timestamp, java.lang.CharSequence timestamp_iso) {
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
    // Indexes follow the field order in SCHEMA$ (0 = event_type through 10 = timestamp_iso).
    // Reordering schema fields without updating this switch, put() and the conversions array mixes
    // up values during encoding.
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

  /**
   * Conversions are looked up by field position, so each slot must line up with the field order in
   * SCHEMA$. Slot 9 is 'timestamp'. Its schema type is a long with the timestamp-millis logical
   * type, and the conversion turns that long into an org.joda.time.DateTime on read and back into
   * milliseconds on write. Every other field is written as its plain Avro type.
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
    // The field index is used directly as an array index, so a value outside the array's bounds
    // throws ArrayIndexOutOfBoundsException rather than returning null.
    return conversions[field];
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Each value is cast to the declared field type. A value of the wrong type fails here with a
    // ClassCastException, and an index outside 0..10 throws AvroRuntimeException.
    switch (field$) {
    case 0: event_type = (EventType)value$; break;
    case 1: metadata = (Metadata)value$; break;
    case 2: device_properties = (DeviceProperties)value$; break;
    case 3: shopify_properties = (ShopifyProperties)value$; break;
    case 4: event_properties = (PurchaseCompletedProperties)value$; break;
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
  public PurchaseCompletedProperties getEventProperties() {
    return event_properties;
  }


  /**
   * Sets the value of the 'event_properties' field.
   * @param value the value to set.
   */
  public void setEventProperties(PurchaseCompletedProperties value) {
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
   * Creates a new PurchaseCompleted RecordBuilder.
   * @return A new PurchaseCompleted RecordBuilder
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Creates a new PurchaseCompleted RecordBuilder by copying an existing Builder.
   * @param other The existing builder to copy.
   * @return A new PurchaseCompleted RecordBuilder
   */
  public static Builder newBuilder(Builder other) {
    return new Builder(other);
  }

  /**
   * Creates a new PurchaseCompleted RecordBuilder by copying an existing PurchaseCompleted instance.
   * @param other The existing instance to copy.
   * @return A new PurchaseCompleted RecordBuilder
   */
  public static Builder newBuilder(PurchaseCompleted other) {
    return new Builder(other);
  }

  /**
   * RecordBuilder for PurchaseCompleted instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<PurchaseCompleted>
    implements org.apache.avro.data.RecordBuilder<PurchaseCompleted> {

    private EventType event_type;
    private Metadata metadata;
    private Metadata.Builder metadataBuilder;
    private DeviceProperties device_properties;
    private DeviceProperties.Builder device_propertiesBuilder;
    private ShopifyProperties shopify_properties;
    private ShopifyProperties.Builder shopify_propertiesBuilder;
    private PurchaseCompletedProperties event_properties;
    private PurchaseCompletedProperties.Builder event_propertiesBuilder;
    private java.lang.CharSequence event_id;
    private java.lang.CharSequence session_id;
    private java.lang.CharSequence device_id;
    private java.lang.CharSequence app_id;
    private org.joda.time.DateTime timestamp;
    private java.lang.CharSequence timestamp_iso;

    /** Creates a new Builder */
    private Builder() {
      // A new builder has every field flag false. Each field must be set, or have a schema
      // default, before build() succeeds.
      super(SCHEMA$);
    }

    /**
     * Creates a Builder by copying an existing Builder.
     * @param other The existing Builder to copy.
     */
    private Builder(Builder other) {
      super(other);
      // Only values that are valid for the field's schema are copied and flagged. A null in a
      // non-nullable field leaves the flag false, so build() on the copy fails for that field
      // rather than carrying the null forward. Copied values are deep copies, so the two builders
      // never share mutable state.
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // An active nested builder is copied separately from the value, so a copied builder keeps
      // the same builder-over-value precedence in build().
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
        this.event_propertiesBuilder = PurchaseCompletedProperties.newBuilder(other.getEventPropertiesBuilder());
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
     * Creates a Builder by copying an existing PurchaseCompleted instance
     * @param other The existing instance to copy.
     */
    private Builder(PurchaseCompleted other) {
            super(SCHEMA$);
      if (isValidValue(fields()[0], other.event_type)) {
        this.event_type = data().deepCopy(fields()[0].schema(), other.event_type);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.metadata)) {
        this.metadata = data().deepCopy(fields()[1].schema(), other.metadata);
        fieldSetFlags()[1] = true;
      }
      // A record holds only finished values, so a builder made from a record starts with no nested
      // builders. The deep-copied values alone decide what build() returns until a nested builder
      // is requested.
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
    public Builder setEventType(EventType value) {
      // validate rejects values the field schema does not allow, for example null in a
      // non-nullable string, before the value or flag is stored. On failure the builder is left
      // unchanged.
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
    public Builder clearEventType() {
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
    public Builder setMetadata(Metadata value) {
      validate(fields()[1], value);
      // A directly set value replaces any nested builder. Without this line build() would ignore
      // the value and use the stale builder instead.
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
     * @return The builder for the 'metadata' field.
     */
    public Metadata.Builder getMetadataBuilder() {
      // The builder is created lazily. When a value is already set, the new builder is seeded from
      // that value, so edits continue from it instead of starting empty. Creating the builder
      // clears the stored value, following the rule in setMetadataBuilder.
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

    public Builder setMetadataBuilder(Metadata.Builder value) {
      // Setting a nested builder clears the stored value and its set flag. hasMetadata() then
      // returns false even though build() will still produce metadata from the builder. Check
      // hasMetadataBuilder() as well when asking whether metadata will be present.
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
    public Builder clearMetadata() {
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
    public Builder setDeviceProperties(DeviceProperties value) {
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
     * @return The builder for the 'device_properties' field.
     */
    public DeviceProperties.Builder getDevicePropertiesBuilder() {
      if (device_propertiesBuilder == null) {
        // Follows the same seeding rule as getMetadataBuilder: it starts from the current
        // device_properties when one is set, and from an empty builder otherwise.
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

    public Builder setDevicePropertiesBuilder(DeviceProperties.Builder value) {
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
    public Builder clearDeviceProperties() {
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
    public Builder setShopifyProperties(ShopifyProperties value) {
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
     * @return The builder for the 'shopify_properties' field.
     */
    public ShopifyProperties.Builder getShopifyPropertiesBuilder() {
      if (shopify_propertiesBuilder == null) {
        // Follows the same seeding rule as getMetadataBuilder, applied to shopify_properties.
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

    public Builder setShopifyPropertiesBuilder(ShopifyProperties.Builder value) {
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
    public Builder clearShopifyProperties() {
      shopify_properties = null;
      shopify_propertiesBuilder = null;
      fieldSetFlags()[3] = false;
      return this;
    }

    /**
      * Gets the value of the 'event_properties' field.
      * @return The value.
      */
    public PurchaseCompletedProperties getEventProperties() {
      return event_properties;
    }


    /**
      * Sets the value of the 'event_properties' field.
      * @param value The value of 'event_properties'.
      * @return This builder.
      */
    public Builder setEventProperties(PurchaseCompletedProperties value) {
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
     * @return The builder for the 'event_properties' field.
     */
    public PurchaseCompletedProperties.Builder getEventPropertiesBuilder() {
      if (event_propertiesBuilder == null) {
        // Follows the same seeding rule as getMetadataBuilder, applied to event_properties.
        if (hasEventProperties()) {
          setEventPropertiesBuilder(PurchaseCompletedProperties.newBuilder(event_properties));
        } else {
          setEventPropertiesBuilder(PurchaseCompletedProperties.newBuilder());
        }
      }
      return event_propertiesBuilder;
    }

    /**
     * Sets the Builder instance for the 'event_properties' field
     * @param value The builder instance that must be set.
     * @return This builder.
     */

    public Builder setEventPropertiesBuilder(PurchaseCompletedProperties.Builder value) {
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
    public Builder clearEventProperties() {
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
    public Builder setEventId(java.lang.CharSequence value) {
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
    public Builder clearEventId() {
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
    public Builder setSessionId(java.lang.CharSequence value) {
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
    public Builder clearSessionId() {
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
    public Builder setDeviceId(java.lang.CharSequence value) {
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
    public Builder clearDeviceId() {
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
    public Builder setAppId(java.lang.CharSequence value) {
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
    public Builder clearAppId() {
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
    public Builder setTimestamp(org.joda.time.DateTime value) {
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
    public Builder clearTimestamp() {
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
    public Builder setTimestampIso(java.lang.CharSequence value) {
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
    public Builder clearTimestampIso() {
      timestamp_iso = null;
      fieldSetFlags()[10] = false;
      return this;
    }

    /**
     * Each call builds a fresh record. Values stored directly in the builder are assigned by
     * reference, so later mutation of a shared nested record is visible in every record built from
     * it.
     */
    @Override
    public PurchaseCompleted build() {
      try {
        PurchaseCompleted record = new PurchaseCompleted();
        // A field whose flag was never set falls back to the default declared in the schema. None
        // of the top-level fields declare a default, so building with any of them unset fails here
        // and is rethrown below as an AvroRuntimeException. Only the nested records carry
        // defaults, such as shopify_user_id = null, logged_in = false and source = null.
        record.event_type = fieldSetFlags()[0] ? this.event_type : (EventType) defaultValue(fields()[0], record.getConversion(0));
        // An active nested builder takes precedence over a stored value. setMetadataBuilder clears
        // the stored value and its flag, so at most one of the two is live at any time.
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
          record.event_properties = fieldSetFlags()[4] ? this.event_properties : (PurchaseCompletedProperties) defaultValue(fields()[4], record.getConversion(4));
        }
        record.event_id = fieldSetFlags()[5] ? this.event_id : (java.lang.CharSequence) defaultValue(fields()[5], record.getConversion(5));
        record.session_id = fieldSetFlags()[6] ? this.session_id : (java.lang.CharSequence) defaultValue(fields()[6], record.getConversion(6));
        record.device_id = fieldSetFlags()[7] ? this.device_id : (java.lang.CharSequence) defaultValue(fields()[7], record.getConversion(7));
        record.app_id = fieldSetFlags()[8] ? this.app_id : (java.lang.CharSequence) defaultValue(fields()[8], record.getConversion(8));
        record.timestamp = fieldSetFlags()[9] ? this.timestamp : (org.joda.time.DateTime) defaultValue(fields()[9], record.getConversion(9));
        record.timestamp_iso = fieldSetFlags()[10] ? this.timestamp_iso : (java.lang.CharSequence) defaultValue(fields()[10], record.getConversion(10));
        return record;
      } catch (Exception e) {
        // Any failure while assembling the record, including a missing default, is wrapped in an
        // unchecked AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }

  /**
   * A single writer is created once and shared by all instances.
   */
  private static final org.apache.avro.io.DatumWriter<PurchaseCompleted>
    WRITER$ = MODEL$.createDatumWriter(SCHEMA$);

  @Override public void writeExternal(java.io.ObjectOutput out)
    throws java.io.IOException {
    // Externalizable support writes the Avro binary form of the record rather than Java's default
    // field serialization. The stream format therefore follows SCHEMA$.
    WRITER$.write(this, SpecificData.getEncoder(out));
  }

  /**
   * A single reader is created once and shared by all instances.
   */
  private static final org.apache.avro.io.DatumReader<PurchaseCompleted>
    READER$ = MODEL$.createDatumReader(SCHEMA$);

  @Override public void readExternal(java.io.ObjectInput in)
    throws java.io.IOException {
    // Reads into this existing instance, overwriting its fields in place. The bytes must have been
    // written by writeExternal with the same schema, because no resolution against another schema
    // happens here.
    READER$.read(this, SpecificData.getDecoder(in));
  }
}

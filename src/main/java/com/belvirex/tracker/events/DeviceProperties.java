/*
 * Holds the thirteen device attributes a tracker event carries, with SCHEMA$ taken from the
 * device_properties field of ProductViewed's schema. Callers fill a Builder, whose setters check
 * each value against that schema and mark its index in fieldSetFlags. build() then copies the set
 * values into a fresh record and falls back to the schema default for the rest. Avro's writer and
 * reader skip the builder and read or fill the public fields by position through get and put. The
 * switch cases, the builder's fields() indexes and the field order in SCHEMA$ must therefore all
 * agree, and ConsumerType in turn reads its own schema from this class's SCHEMA$.
 */
package com.belvirex.tracker.events;

/**
 * Avro record nested in the tracker events (generated shape, Avro 1.8). Only its builder is meant
 * for callers; get and put serve the datum writer and reader.
 */
@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class DeviceProperties extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Initialising this class initialises ProductViewed first. If that schema has no
   * device_properties field, getField returns null and class initialisation fails with an error.
   */
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      ProductViewed.SCHEMA$.getField("device_properties").schema();
  /**
   * Returns the same instance as SCHEMA$, the static field Avro's specific data looks up to find a
   * generated class's schema.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  /**
   * The public fields are the storage that get, put and build() work on. Writing them directly
   * skips the null checks the builder's setters apply.
   */
  @Deprecated public java.lang.CharSequence ip;
  @Deprecated public java.lang.CharSequence os;
  @Deprecated public java.lang.CharSequence model;
  @Deprecated public java.lang.CharSequence orientation;
  @Deprecated public java.lang.CharSequence carrier;
  @Deprecated public java.lang.CharSequence radio;
  @Deprecated public java.lang.CharSequence manufacturer;
  @Deprecated public java.lang.CharSequence lib_version;
  @Deprecated public java.lang.CharSequence country;
  @Deprecated public java.lang.CharSequence locale;
  /**
   * Boxed Boolean, unlike setWifi's primitive parameter, so a record built by the constructor or
   * filled through put can hold null here.
   */
  @Deprecated public java.lang.Boolean wifi;
  @Deprecated public java.lang.CharSequence app_version;
  /**
   * Only ConsumerType constants fit here, since put casts the decoded value to that enum.
   */
  @Deprecated public com.belvirex.tracker.events.ConsumerType consumer_type;

  /**
   * Leaves every field null. build() and Avro's reflective record creation start from this and
   * then assign fields one by one.
   */
  public DeviceProperties() {}

  /**
   * Assigns the arguments in schema order and checks nothing against the schema, so a value the
   * schema rejects shows up only when the record is written.
   */
  public DeviceProperties(java.lang.CharSequence ip, java.lang.CharSequence os, java.lang.CharSequence model, java.lang.CharSequence orientation, java.lang.CharSequence carrier, java.lang.CharSequence radio, java.lang.CharSequence manufacturer, java.lang.CharSequence lib_version, java.lang.CharSequence country, java.lang.CharSequence locale, java.lang.Boolean wifi, java.lang.CharSequence app_version, com.belvirex.tracker.events.ConsumerType consumer_type) {
    this.ip = ip;
    this.os = os;
    this.model = model;
    this.orientation = orientation;
    this.carrier = carrier;
    this.radio = radio;
    this.manufacturer = manufacturer;
    this.lib_version = lib_version;
    this.country = country;
    this.locale = locale;
    this.wifi = wifi;
    this.app_version = app_version;
    this.consumer_type = consumer_type;
  }

  /**
   * The instance accessor returns the shared static schema, so every DeviceProperties reports the
   * identical Schema object.
   */
  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call.
  public java.lang.Object get(int field$) {
    // The index is the field's position in SCHEMA$: 0 is ip and 12 is consumer_type, so a schema
    // that adds or reorders fields must be matched case by case here.
    switch (field$) {
    case 0: return ip;
    case 1: return os;
    case 2: return model;
    case 3: return orientation;
    case 4: return carrier;
    case 5: return radio;
    case 6: return manufacturer;
    case 7: return lib_version;
    case 8: return country;
    case 9: return locale;
    case 10: return wifi;
    case 11: return app_version;
    case 12: return consumer_type;
    // An index outside 0 to 12 fails with an unchecked AvroRuntimeException rather than returning
    // null.
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  // Used by DatumReader.  Applications should not call.
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    // Mirror of get: the same index routes the decoded value to the same field, and each cast
    // throws ClassCastException if the value's type does not match.
    switch (field$) {
    // Typed CharSequence, so a decoded value need not be a String; compare such fields through
    // toString(), because equals against a String can fail.
    case 0: ip = (java.lang.CharSequence)value$; break;
    case 1: os = (java.lang.CharSequence)value$; break;
    case 2: model = (java.lang.CharSequence)value$; break;
    case 3: orientation = (java.lang.CharSequence)value$; break;
    case 4: carrier = (java.lang.CharSequence)value$; break;
    case 5: radio = (java.lang.CharSequence)value$; break;
    case 6: manufacturer = (java.lang.CharSequence)value$; break;
    case 7: lib_version = (java.lang.CharSequence)value$; break;
    case 8: country = (java.lang.CharSequence)value$; break;
    case 9: locale = (java.lang.CharSequence)value$; break;
    // A decoded boolean arrives boxed, so this cast expects Boolean.
    case 10: wifi = (java.lang.Boolean)value$; break;
    case 11: app_version = (java.lang.CharSequence)value$; break;
    // Expects the ConsumerType constant the specific reader creates from the decoded symbol.
    case 12: consumer_type = (com.belvirex.tracker.events.ConsumerType)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Starts an empty builder in which no flag is set until a setter runs.
   */
  public static com.belvirex.tracker.events.DeviceProperties.Builder newBuilder() {
    return new com.belvirex.tracker.events.DeviceProperties.Builder();
  }

  /**
   * Copies another builder's values and its record of which fields were set, holding its own deep
   * copies of the values.
   */
  public static com.belvirex.tracker.events.DeviceProperties.Builder newBuilder(com.belvirex.tracker.events.DeviceProperties.Builder other) {
    return new com.belvirex.tracker.events.DeviceProperties.Builder(other);
  }

  /**
   * Seeds a builder from a record. Each field that passes isValidValue is copied and marked set,
   * so build() keeps it instead of using the default.
   */
  public static com.belvirex.tracker.events.DeviceProperties.Builder newBuilder(com.belvirex.tracker.events.DeviceProperties other) {
    return new com.belvirex.tracker.events.DeviceProperties.Builder(other);
  }

  /**
   * Fields without a schema default must be set before build().
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<DeviceProperties>
    implements org.apache.avro.data.RecordBuilder<DeviceProperties> {

    /**
     * Builder-side copies of the record fields; they reach a record only through build().
     */
    private java.lang.CharSequence ip;
    private java.lang.CharSequence os;
    private java.lang.CharSequence model;
    private java.lang.CharSequence orientation;
    private java.lang.CharSequence carrier;
    private java.lang.CharSequence radio;
    private java.lang.CharSequence manufacturer;
    private java.lang.CharSequence lib_version;
    private java.lang.CharSequence country;
    private java.lang.CharSequence locale;
    private java.lang.Boolean wifi;
    private java.lang.CharSequence app_version;
    private com.belvirex.tracker.events.ConsumerType consumer_type;

    /**
     * The base class derives fields() and a flag array of the same length from SCHEMA$, with every
     * flag false.
     */
    private Builder() {
      super(SCHEMA$);
    }

    private Builder(com.belvirex.tracker.events.DeviceProperties.Builder other) {
      // super(other) takes over the other builder's schema and set-flags. The blocks below then
      // replace its values with deep copies.
      super(other);
      // isValidValue is false only for a null in a field whose schema has no null branch. Such a
      // value is skipped, and the flag keeps whatever was copied from the other builder.
      if (isValidValue(fields()[0], other.ip)) {
        // deepCopy detaches the copy, so later changes to a mutable value in the source, such as a
        // reused Utf8, cannot reach this builder.
        this.ip = data().deepCopy(fields()[0].schema(), other.ip);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.os)) {
        this.os = data().deepCopy(fields()[1].schema(), other.os);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.model)) {
        this.model = data().deepCopy(fields()[2].schema(), other.model);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.orientation)) {
        this.orientation = data().deepCopy(fields()[3].schema(), other.orientation);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.carrier)) {
        this.carrier = data().deepCopy(fields()[4].schema(), other.carrier);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.radio)) {
        this.radio = data().deepCopy(fields()[5].schema(), other.radio);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.manufacturer)) {
        this.manufacturer = data().deepCopy(fields()[6].schema(), other.manufacturer);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.lib_version)) {
        this.lib_version = data().deepCopy(fields()[7].schema(), other.lib_version);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.country)) {
        this.country = data().deepCopy(fields()[8].schema(), other.country);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.locale)) {
        this.locale = data().deepCopy(fields()[9].schema(), other.locale);
        fieldSetFlags()[9] = true;
      }
      if (isValidValue(fields()[10], other.wifi)) {
        this.wifi = data().deepCopy(fields()[10].schema(), other.wifi);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.app_version)) {
        this.app_version = data().deepCopy(fields()[11].schema(), other.app_version);
        fieldSetFlags()[11] = true;
      }
      // Last of the thirteen copies; index 12 must stay consumer_type here, just as in get and
      // put.
      if (isValidValue(fields()[12], other.consumer_type)) {
        this.consumer_type = data().deepCopy(fields()[12].schema(), other.consumer_type);
        fieldSetFlags()[12] = true;
      }
    }

    /**
     * Copies from a record rather than a builder, so no flags carry over: only the checks below
     * decide which fields count as set.
     */
    private Builder(com.belvirex.tracker.events.DeviceProperties other) {
      super(SCHEMA$);
      // A null that the schema allows still passes isValidValue and is marked set, so build()
      // keeps that null instead of applying a default.
      if (isValidValue(fields()[0], other.ip)) {
        this.ip = data().deepCopy(fields()[0].schema(), other.ip);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.os)) {
        this.os = data().deepCopy(fields()[1].schema(), other.os);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.model)) {
        this.model = data().deepCopy(fields()[2].schema(), other.model);
        fieldSetFlags()[2] = true;
      }
      if (isValidValue(fields()[3], other.orientation)) {
        this.orientation = data().deepCopy(fields()[3].schema(), other.orientation);
        fieldSetFlags()[3] = true;
      }
      if (isValidValue(fields()[4], other.carrier)) {
        this.carrier = data().deepCopy(fields()[4].schema(), other.carrier);
        fieldSetFlags()[4] = true;
      }
      if (isValidValue(fields()[5], other.radio)) {
        this.radio = data().deepCopy(fields()[5].schema(), other.radio);
        fieldSetFlags()[5] = true;
      }
      if (isValidValue(fields()[6], other.manufacturer)) {
        this.manufacturer = data().deepCopy(fields()[6].schema(), other.manufacturer);
        fieldSetFlags()[6] = true;
      }
      if (isValidValue(fields()[7], other.lib_version)) {
        this.lib_version = data().deepCopy(fields()[7].schema(), other.lib_version);
        fieldSetFlags()[7] = true;
      }
      if (isValidValue(fields()[8], other.country)) {
        this.country = data().deepCopy(fields()[8].schema(), other.country);
        fieldSetFlags()[8] = true;
      }
      if (isValidValue(fields()[9], other.locale)) {
        this.locale = data().deepCopy(fields()[9].schema(), other.locale);
        fieldSetFlags()[9] = true;
      }
      // If wifi is null and its schema rejects null, it is skipped here, and build() later needs a
      // schema default for it.
      if (isValidValue(fields()[10], other.wifi)) {
        this.wifi = data().deepCopy(fields()[10].schema(), other.wifi);
        fieldSetFlags()[10] = true;
      }
      if (isValidValue(fields()[11], other.app_version)) {
        this.app_version = data().deepCopy(fields()[11].schema(), other.app_version);
        fieldSetFlags()[11] = true;
      }
      if (isValidValue(fields()[12], other.consumer_type)) {
        this.consumer_type = data().deepCopy(fields()[12].schema(), other.consumer_type);
        fieldSetFlags()[12] = true;
      }
    }

    /**
     * Each setter checks the value, stores it, flags its index and returns this so calls can
     * chain.
     */
    public com.belvirex.tracker.events.DeviceProperties.Builder setIp(java.lang.CharSequence value) {
      // validate throws AvroRuntimeException for a null the field's schema does not accept, before
      // any builder state changes.
      validate(fields()[0], value);
      this.ip = value;
      // The flag is what makes build() use the stored value; without it, the schema default would
      // replace the value.
      fieldSetFlags()[0] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setOs(java.lang.CharSequence value) {
      validate(fields()[1], value);
      this.os = value;
      fieldSetFlags()[1] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setModel(java.lang.CharSequence value) {
      validate(fields()[2], value);
      this.model = value;
      fieldSetFlags()[2] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setOrientation(java.lang.CharSequence value) {
      validate(fields()[3], value);
      this.orientation = value;
      fieldSetFlags()[3] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setCarrier(java.lang.CharSequence value) {
      validate(fields()[4], value);
      this.carrier = value;
      fieldSetFlags()[4] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setRadio(java.lang.CharSequence value) {
      validate(fields()[5], value);
      this.radio = value;
      fieldSetFlags()[5] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setManufacturer(java.lang.CharSequence value) {
      validate(fields()[6], value);
      this.manufacturer = value;
      fieldSetFlags()[6] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setLibVersion(java.lang.CharSequence value) {
      validate(fields()[7], value);
      this.lib_version = value;
      fieldSetFlags()[7] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setCountry(java.lang.CharSequence value) {
      validate(fields()[8], value);
      this.country = value;
      fieldSetFlags()[8] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setLocale(java.lang.CharSequence value) {
      validate(fields()[9], value);
      this.locale = value;
      fieldSetFlags()[9] = true;
      return this;
    }

    /**
     * Takes a primitive, so callers cannot pass null; the value is boxed into the Boolean field.
     */
    public com.belvirex.tracker.events.DeviceProperties.Builder setWifi(boolean value) {
      validate(fields()[10], value);
      this.wifi = value;
      fieldSetFlags()[10] = true;
      return this;
    }

    public com.belvirex.tracker.events.DeviceProperties.Builder setAppVersion(java.lang.CharSequence value) {
      validate(fields()[11], value);
      this.app_version = value;
      fieldSetFlags()[11] = true;
      return this;
    }

    /**
     * Accepts a ConsumerType constant, or null only if the field's schema allows it.
     */
    public com.belvirex.tracker.events.DeviceProperties.Builder setConsumerType(com.belvirex.tracker.events.ConsumerType value) {
      validate(fields()[12], value);
      this.consumer_type = value;
      fieldSetFlags()[12] = true;
      return this;
    }

    /**
     * Fills a new record field by field, from index 0 to 12, taking the builder's value when its
     * flag is set and the schema default otherwise.
     */
    @Override
    @SuppressWarnings("unchecked")
    public DeviceProperties build() {
      try {
        DeviceProperties record = new DeviceProperties();
        // defaultValue reads the field's default from the schema and returns a copy. For an unset
        // field with no default it throws: for example, build() without setIp fails here if ip has
        // no default.
        record.ip = fieldSetFlags()[0] ? this.ip : (java.lang.CharSequence) defaultValue(fields()[0]);
        record.os = fieldSetFlags()[1] ? this.os : (java.lang.CharSequence) defaultValue(fields()[1]);
        record.model = fieldSetFlags()[2] ? this.model : (java.lang.CharSequence) defaultValue(fields()[2]);
        record.orientation = fieldSetFlags()[3] ? this.orientation : (java.lang.CharSequence) defaultValue(fields()[3]);
        record.carrier = fieldSetFlags()[4] ? this.carrier : (java.lang.CharSequence) defaultValue(fields()[4]);
        record.radio = fieldSetFlags()[5] ? this.radio : (java.lang.CharSequence) defaultValue(fields()[5]);
        record.manufacturer = fieldSetFlags()[6] ? this.manufacturer : (java.lang.CharSequence) defaultValue(fields()[6]);
        record.lib_version = fieldSetFlags()[7] ? this.lib_version : (java.lang.CharSequence) defaultValue(fields()[7]);
        record.country = fieldSetFlags()[8] ? this.country : (java.lang.CharSequence) defaultValue(fields()[8]);
        record.locale = fieldSetFlags()[9] ? this.locale : (java.lang.CharSequence) defaultValue(fields()[9]);
        // The cast holds because the default is decoded against the field's boolean schema, which
        // yields a Boolean.
        record.wifi = fieldSetFlags()[10] ? this.wifi : (java.lang.Boolean) defaultValue(fields()[10]);
        record.app_version = fieldSetFlags()[11] ? this.app_version : (java.lang.CharSequence) defaultValue(fields()[11]);
        // If this last field is missing with no default, the exception discards the partly filled
        // record, so a caller never gets one.
        record.consumer_type = fieldSetFlags()[12] ? this.consumer_type : (com.belvirex.tracker.events.ConsumerType) defaultValue(fields()[12]);
        return record;
      } catch (java.lang.Exception e) {
        // Wraps every failure, including a missing default, in an unchecked exception whose cause
        // carries the original error.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}

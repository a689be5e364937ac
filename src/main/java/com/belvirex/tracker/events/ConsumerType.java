/*
 * Avro enum whose schema is taken from the consumer_type field of DeviceProperties, so loading it
 * also loads that record and ProductViewed.
 */
package com.belvirex.tracker.events;

/**
 * Avro enum shared by the tracker events' schemas; the constants' order is the schema's symbol
 * order, which the binary encoding writes as an index.
 */
@org.apache.avro.specific.AvroGenerated
public enum ConsumerType {
  /**
   * New is written as index 0 and Returning as index 1.
   */
  New, Returning  ;
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      DeviceProperties.SCHEMA$.getField("consumer_type").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

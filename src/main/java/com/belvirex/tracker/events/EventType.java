package com.belvirex.tracker.events;

/**
 * Avro enum shared by the tracker events' schemas; the constants' order is the schema's symbol
 * order, which the binary encoding writes as an index.
 */
@org.apache.avro.specific.AvroGenerated
public enum EventType {
  AppOpened, AddedToCart, AppInstalled, CheckoutCreated, PurchaseCompleted, SessionStarted, ProductViewed, CollectionViewed  ;
  public static final org.apache.avro.Schema SCHEMA$ = // the committed events hold the schema
      com.belvirex.tracker.events.ProductViewed.SCHEMA$.getField("event_type").schema();
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

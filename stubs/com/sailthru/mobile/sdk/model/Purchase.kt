// Stand-in for Sailthru Mobile's Purchase model: the items of a cart or an order.
package com.sailthru.mobile.sdk.model

class Purchase(val items: ArrayList<PurchaseItem>)

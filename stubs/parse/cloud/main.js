// Stand-in cloud code for the app's Parse back end, written for this project from the app's ParseCloud callers.
'use strict';

/* global Parse */

const MASTER = { useMasterKey: true };

function requireString(params, name) {
  const value = params[name];
  if (typeof value !== 'string' || value.trim() === '') {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, `${name} is required`);
  }
  return value.trim();
}

async function requireApp(appId) {
  const app = await new Parse.Query('Apps').get(appId, MASTER).catch(() => null);
  if (!app) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `no app with id ${appId}`);
  }
  return app;
}

/**
 * mobile_identifyUserToDevice({shopifyUserId, appId, deviceId}) -> {success: true, objectId, created}
 *
 * Called by account/utils/datasources/UserParseDataSource.kt after a sign-in: links the Shopify
 * customer to the analytics device id of that app. The link is kept in the class "UserDevice"
 * (one object per appId + deviceId, updated when the same device signs in again), and copied onto
 * the caller's _Installation (by its X-Parse-Installation-Id) when the SDK has saved one. The
 * caller only reads result["success"] == true; anything else, or an error, is a failure there.
 */
Parse.Cloud.define('mobile_identifyUserToDevice', async (request) => {
  const params = request.params || {};
  const shopifyUserId = requireString(params, 'shopifyUserId');
  const appId = requireString(params, 'appId');
  const deviceId = requireString(params, 'deviceId');
  await requireApp(appId);

  const existing = await new Parse.Query('UserDevice')
    .equalTo('appId', appId)
    .equalTo('deviceId', deviceId)
    .first(MASTER);
  const link = existing || new Parse.Object('UserDevice');
  if (!existing) {
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(false);
    acl.setPublicWriteAccess(false);
    link.setACL(acl);
  }
  link.set('appId', appId);
  link.set('deviceId', deviceId);
  link.set('shopifyUserId', shopifyUserId);
  if (request.installationId) {
    link.set('installationId', request.installationId);
  }
  link.set('identifiedAt', new Date());
  await link.save(null, MASTER);

  if (request.installationId) {
    const installation = await new Parse.Query(Parse.Installation)
      .equalTo('installationId', request.installationId)
      .first(MASTER);
    if (installation) {
      installation.set('shopifyUserId', shopifyUserId);
      installation.set('deviceId', deviceId);
      installation.set('appId', appId);
      await installation.save(null, MASTER);
    }
  }

  return { success: true, objectId: link.id, created: !existing };
});

/**
 * mobile_getNotifications({appId}) -> [Notifications objects]
 *
 * Called by notifications/utils/datasources/BelvirexNotificationDataSource.kt: the caller casts the
 * result to a list of ParseObjects and reads each one's "data" map (title, message, productId,
 * collectionId, variantId, cart, attachment, live) and its createdAt. Returns the app's
 * notifications, newest first; not-live ones are returned too (the caller drops them). An empty
 * appId (the caller sends "" when it has none) gives an empty list.
 */
Parse.Cloud.define('mobile_getNotifications', async (request) => {
  const params = request.params || {};
  const appId = typeof params.appId === 'string' ? params.appId.trim() : '';
  if (appId === '') {
    return [];
  }
  return new Parse.Query('Notifications')
    .equalTo('appId', appId)
    .descending('createdAt')
    .limit(100)
    .find(MASTER);
});

/**
 * mobile_identifyUser({appId, customerId, customerToken, customerTokenExpiration, shopifyApiKey,
 * shopifyStore}) -> {authToken}
 *
 * Called by utils/repositories/tapcartuser/IdentifyUserCall.kt (a form POST to
 * functions/mobile_identifyUser) after a sign-in when Recharge or loyalty is on. The shop named must
 * be the app's and the Storefront token not expired; the answer is the token of the customer's
 * Recharge requests, "rc.<customerId>.<customerToken>", which the Recharge stand-in
 * (stubs/storefront-server, /recharge/) checks against the store's customers.
 */
Parse.Cloud.define('mobile_identifyUser', async (request) => {
  const params = request.params || {};
  const appId = requireString(params, 'appId');
  const customerId = requireString(params, 'customerId');
  const customerToken = requireString(params, 'customerToken');
  const app = await requireApp(appId);
  if (params.shopifyStore !== app.get('shopifyStore') || params.shopifyApiKey !== app.get('shopifyApiKey')) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, 'not this app\'s shop');
  }
  const expiration = Date.parse(params.customerTokenExpiration || '');
  if (!Number.isNaN(expiration) && expiration < Date.now()) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'customer token expired');
  }
  if (!/^\d+$/.test(customerId) || !/^\w+$/.test(customerToken)) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, 'malformed customer');
  }
  return { authToken: `rc.${customerId}.${customerToken}` };
});

/**
 * mobile_getRechargeProducts({appId}) -> [product settings]
 *
 * Called by utils/dataSources/recharge/RechargeDataSource.kt at start when Recharge is on; each
 * map is read by models/recharge/RechargeProduct.deserialize (shopify_product_id, discount_amount,
 * images.original, subscription_defaults). Answers the store's rechargeable products of
 * ../recharge.json.
 */
Parse.Cloud.define('mobile_getRechargeProducts', async (request) => {
  const params = request.params || {};
  await requireApp(requireString(params, 'appId'));
  return require('../recharge.json').products;
});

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

/*
 * The loyalty programmes (Smile, Swell), called by loyalty/utils/datasources/*LoyaltyDataSource.kt
 * through loyalty/utils/apiservices/LoyaltyService.kt (a JSON POST to functions/<name>, with the
 * customer's token from mobile_identifyUser, "rc.<customerId>.<customerToken>", as Authorization).
 * Each programme of ../loyalty.json (by the integration name the request carries) keeps its members
 * in the class LoyaltyCustomers (integration, email, customerId, pointsBalance, pointsEarned; a new
 * member starts with the programme's signupPoints) and its redemptions in LoyaltyRedemptions
 * (integration, email, rewardId, discountCode, pointsPrice): a redemption spends the reward's
 * points and hands out the next code of the reward's pool, in turn.
 */
const LOYALTY = require('../loyalty.json');

function loyaltyProgram(request) {
  const name = requireString(request.params || {}, 'integration');
  const program = LOYALTY[name];
  if (!program || name.startsWith('_')) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, `no loyalty programme ${name}`);
  }
  return { name, program };
}

/** The customer id of the request's token, which mobile_identifyUser issued. */
function loyaltyCustomerId(request) {
  const token = String((request.headers || {}).authorization || '');
  const match = /^rc\.(\d+)\.\w+$/.exec(token);
  if (!match) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'missing or unknown auth token');
  }
  return { customerId: match[1], token };
}

async function loyaltyMember(name, program, query) {
  // The member last saved: two first requests at once may both have created one, and a customer id
  // of the Storefront stand-in (which starts anew with each run) may have been another member's.
  const q = new Parse.Query('LoyaltyCustomers').equalTo('integration', name).descending('updatedAt');
  Object.entries(query).forEach(([key, value]) => q.equalTo(key, value));
  return q.first(MASTER);
}

/** The member's tier: the last whose threshold the points earned reach, and the next one. */
function loyaltyTiers(program, earned) {
  const tiers = program.tiers || [];
  let index = 0;
  tiers.forEach((tier, i) => { if (earned >= tier.from) index = i; });
  return { tiers, index, tier: tiers[index], next: tiers[index + 1] };
}

function loyaltyCustomerAnswer(program, member, token) {
  const earned = member.get('pointsEarned');
  const { tiers, index, tier, next } = loyaltyTiers(program, earned);
  return {
    pointsBalance: member.get('pointsBalance'),
    vipTierName: tier ? tier.name : null,
    authToken: token,
    hasVipTierProgress: Boolean(next),
    pointsRequiredVipTierUpgrade: next ? next.from : null,
    currentPointsVipTier: earned,
    totalVipTiers: tiers.length,
    vipTierNumber: index + 1,
  };
}

async function loyaltyGetCustomer(request, expected) {
  const { name, program } = loyaltyProgram(request);
  if (name !== expected) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, `this function serves ${expected}`);
  }
  const { customerId, token } = loyaltyCustomerId(request);
  const email = requireString(request.params, 'email').toLowerCase();
  let member = await loyaltyMember(name, program, { email });
  if (!member) {
    member = new Parse.Object('LoyaltyCustomers');
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(false);
    acl.setPublicWriteAccess(false);
    member.setACL(acl);
    member.set({ integration: name, email, pointsBalance: program.signupPoints, pointsEarned: program.signupPoints });
  }
  member.set('customerId', customerId);
  await member.save(null, MASTER);
  return loyaltyCustomerAnswer(program, member, token);
}

/** integrations_loyalty_smile_getCustomer / _swell_getCustomer({integration, email}) -> the member */
Parse.Cloud.define('integrations_loyalty_smile_getCustomer', (request) => loyaltyGetCustomer(request, 'loyalty-smile-enterprise'));
Parse.Cloud.define('integrations_loyalty_swell_getCustomer', (request) => loyaltyGetCustomer(request, 'loyalty-swell'));

/** integrations_loyalty_getWaysToEarnExtra({integration}) -> [{details, rewardText}] */
Parse.Cloud.define('integrations_loyalty_getWaysToEarnExtra', async (request) => {
  const { program } = loyaltyProgram(request);
  loyaltyCustomerId(request);
  return program.waysToEarn || [];
});

/** integrations_loyalty_getRedeemOptions({integration}) -> {products: [{id, name, pointsPrice, discountType}]} */
Parse.Cloud.define('integrations_loyalty_getRedeemOptions', async (request) => {
  const { program } = loyaltyProgram(request);
  loyaltyCustomerId(request);
  return {
    products: program.rewards.map((r) => ({ id: r.id, name: r.name, pointsPrice: r.pointsPrice, discountType: r.discountType })),
  };
});

/** integrations_loyalty_checkRedemption({integration}) -> {pointsBalance, canAffordAReward}, for the token's member */
Parse.Cloud.define('integrations_loyalty_checkRedemption', async (request) => {
  const { name, program } = loyaltyProgram(request);
  const { customerId } = loyaltyCustomerId(request);
  const member = await loyaltyMember(name, program, { customerId });
  const balance = member ? member.get('pointsBalance') : 0;
  return { pointsBalance: balance, canAffordAReward: program.rewards.some((r) => r.pointsPrice <= balance) };
});

/**
 * integrations_loyalty_redeemCode({integration, email, rewardId}) -> {discountCode, pointsBalance}
 * Fails (Parse error 141) when the member's points are fewer than the reward's price or its codes
 * are all handed out; the token must be the member's.
 */
Parse.Cloud.define('integrations_loyalty_redeemCode', async (request) => {
  const { name, program } = loyaltyProgram(request);
  const { customerId } = loyaltyCustomerId(request);
  const email = requireString(request.params, 'email').toLowerCase();
  const reward = program.rewards.find((r) => r.id === Number(request.params.rewardId));
  if (!reward) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, 'no such reward');
  }
  const member = await loyaltyMember(name, program, { email });
  if (!member || member.get('customerId') !== customerId) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'not a member of this programme');
  }
  if (member.get('pointsBalance') < reward.pointsPrice) {
    throw new Parse.Error(Parse.Error.SCRIPT_FAILED, 'Not enough points for this reward');
  }
  const given = await new Parse.Query('LoyaltyRedemptions')
    .equalTo('integration', name)
    .equalTo('rewardId', reward.id)
    .count(MASTER);
  // The pool is handed out in turn, then again from its first code (the Storefront stand-in keeps no count of uses).
  const discountCode = reward.codes[given % reward.codes.length];
  if (!discountCode) {
    throw new Parse.Error(Parse.Error.SCRIPT_FAILED, 'This reward is no longer available');
  }
  member.increment('pointsBalance', -reward.pointsPrice);
  await member.save(null, MASTER);
  const redemption = new Parse.Object('LoyaltyRedemptions');
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(false);
  acl.setPublicWriteAccess(false);
  redemption.setACL(acl);
  await redemption.save({ integration: name, email, rewardId: reward.id, discountCode, pointsPrice: reward.pointsPrice }, MASTER);
  return { discountCode, pointsBalance: member.get('pointsBalance') };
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

/**
 * integrations_swym_generateRegId({appId, partnerId, email, merchantEndpoint}) -> {regId, sessionId}
 *
 * Called by utils/dataSources/swym/SwymListDataSource.kt through utils/services/SwymRegIdService.kt
 * (a JSON POST with the customer's token from mobile_identifyUser as Authorization). The partner id
 * must be that of the app's "swym" integration; the customer's ids are Swym's own, asked of the
 * merchant endpoint the request names (POST storeadmin/v3/user/generate-regid?pid= {useremail}).
 */
Parse.Cloud.define('integrations_swym_generateRegId', async (request) => {
  const params = request.params || {};
  loyaltyCustomerId(request);
  const partnerId = requireString(params, 'partnerId');
  const email = requireString(params, 'email');
  const endpoint = requireString(params, 'merchantEndpoint').replace(/\/+$/, '');
  const settings = (await requireApp(requireString(params, 'appId'))).get('settings');
  const config = settings ? (await settings.fetch(MASTER)).get('config') || {} : {};
  if (!(config.integrations || []).some((i) => i.name === 'swym' && i.partnerId === partnerId)) {
    throw new Parse.Error(Parse.Error.INVALID_VALUE, `no swym integration with partner ${partnerId}`);
  }
  const response = await fetch(`${endpoint}/storeadmin/v3/user/generate-regid?pid=${encodeURIComponent(partnerId)}`, {
    method: 'POST',
    body: new URLSearchParams({ useremail: email }),
  });
  const body = await response.json().catch(() => ({}));
  if (!response.ok || !body.regid) {
    throw new Parse.Error(Parse.Error.SCRIPT_FAILED, `swym answered ${response.status}: ${body.message || ''}`);
  }
  return { regId: body.regid, sessionId: body.sessionid };
});

// Stand-in for the app's Parse back end, written for this project: waits for the loopback parse-server, then loads seed.json through the REST API with the master key.
'use strict';

const path = require('path');

const config = require('./config.json');
const seed = require(process.env.PARSE_SEED || path.join(__dirname, 'seed.json'));

const host = process.env.PARSE_HOST || config.host;
const port = Number(process.env.PARSE_PORT || config.port);
const serverURL = `http://${host}:${port}${config.mountPath}`;
const waitSeconds = Number(process.env.PARSE_WAIT_SECONDS || 90);

const headers = {
  'X-Parse-Application-Id': config.appId,
  'X-Parse-Master-Key': config.masterKey,
  'Content-Type': 'application/json',
};

async function call(method, route, body) {
  const response = await fetch(`${serverURL}${route}`, {
    method,
    headers,
    body: body === undefined ? undefined : JSON.stringify(body),
  });
  const text = await response.text();
  let json;
  try {
    json = text ? JSON.parse(text) : {};
  } catch (e) {
    json = { raw: text };
  }
  return { status: response.status, json };
}

async function ok(method, route, body) {
  const { status, json } = await call(method, route, body);
  if (status < 200 || status >= 300) {
    throw new Error(`${method} ${route} -> ${status} ${JSON.stringify(json)}`);
  }
  return json;
}

async function waitForHealth() {
  const deadline = Date.now() + waitSeconds * 1000;
  let last = 'no answer';
  const pid = Number(process.env.PARSE_SERVER_PID || 0);
  while (Date.now() < deadline) {
    if (pid > 0) {
      try {
        process.kill(pid, 0);
      } catch (e) {
        throw new Error(`parse-server (pid ${pid}) exited before ${serverURL}/health answered`);
      }
    }
    try {
      const response = await fetch(`${serverURL}/health`);
      const body = await response.json().catch(() => ({}));
      if (response.status === 200 && body.status === 'ok') {
        return;
      }
      last = `${response.status} ${JSON.stringify(body)}`;
    } catch (e) {
      last = e.cause ? String(e.cause.code || e.cause) : String(e);
    }
    await new Promise((resolve) => setTimeout(resolve, 250));
  }
  throw new Error(`${serverURL}/health did not answer ok within ${waitSeconds}s (last: ${last})`);
}

async function ensureSchema(entry) {
  const { status } = await call('GET', `/schemas/${entry.className}`);
  const body = { className: entry.className };
  if (entry.classLevelPermissions) {
    body.classLevelPermissions = entry.classLevelPermissions;
  }
  if (status === 200) {
    if (entry.classLevelPermissions) {
      await ok('PUT', `/schemas/${entry.className}`, body);
    }
  } else {
    await ok('POST', `/schemas/${entry.className}`, body);
  }
}

async function replaceObjects(entry) {
  if (!entry.keepObjects) {
    // Replace: every object of the class goes, then the seed's objects are created anew.
    for (;;) {
      const { results } = await ok('GET', `/classes/${entry.className}?keys=objectId&limit=1000`);
      if (!results || results.length === 0) {
        break;
      }
      // One request each (a handful of objects).
      for (const o of results) {
        await ok('DELETE', `/classes/${entry.className}/${o.objectId}`);
      }
    }
  }
  // One at a time, in seed order, so that createdAt follows the seed's order.
  for (const object of entry.objects || []) {
    const body = { ...object };
    delete body._comment;
    await ok('POST', `/classes/${entry.className}`, body);
  }
}

async function main() {
  await waitForHealth();
  for (const entry of seed.classes) {
    await ensureSchema(entry);
    await replaceObjects(entry);
  }
  const counts = [];
  for (const entry of seed.classes) {
    // (A count without a where clause is PostgreSQL's row estimate, 0 before ANALYZE.)
    const { results } = await ok('GET', `/classes/${entry.className}?keys=objectId&limit=1000`);
    counts.push(`${entry.className}=${results.length}`);
  }
  // eslint-disable-next-line no-console
  console.log(`seeded ${serverURL}: ${counts.join(' ')}`);
}

main().catch((error) => {
  // eslint-disable-next-line no-console
  console.error(`seed failed: ${error.message}`);
  process.exit(1);
});

// Stand-in for the app's Parse back end, written for this project: starts the real parse-server on loopback over PostgreSQL (start.sh runs it).
'use strict';

const path = require('path');
const { ParseServer } = require('parse-server');

const config = require('./config.json');

const host = process.env.PARSE_HOST || config.host;
const port = Number(process.env.PARSE_PORT || config.port);
const pgPort = Number(process.env.PARSE_PG_PORT || config.postgresPort);
const database = process.env.PARSE_PG_DATABASE || config.database;
const databaseURI =
  process.env.PARSE_DATABASE_URI || `postgres://postgres@127.0.0.1:${pgPort}/${database}`;
const serverURL = `http://${host}:${port}${config.mountPath}`;
const logsFolder = process.env.PARSE_LOGS_DIR || path.join(__dirname, 'run', 'logs');

ParseServer.startApp({
  appId: config.appId,
  masterKey: config.masterKey,
  // No client or REST key is configured: parse-server then requires none, as the app's back end does
  // (IdentifyUserCall posts functions/mobile_identifyUser with the application id alone); the SDK's
  // client key is still sent and accepted.
  databaseURI,
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  serverURL,
  publicServerURL: serverURL,
  mountPath: config.mountPath,
  host,
  port,
  logsFolder,
  // seed.json gives the configuration objects fixed ids (the app asks for its Apps object by id).
  allowCustomObjectId: true,
  // Clients may not create classes; the Android SDK's own _Installation class is built in.
  allowClientClassCreation: false,
  enableAnonymousUsers: false,
  masterKeyIps: ['127.0.0.1', '::1'],
}).catch((error) => {
  // eslint-disable-next-line no-console
  console.error('parse-server failed to start:', error);
  process.exit(1);
});

for (const signal of ['SIGINT', 'SIGTERM']) {
  process.on(signal, () => process.exit(0));
}

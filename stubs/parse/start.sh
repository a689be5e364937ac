#!/usr/bin/env bash
# Stand-in for the app's Parse back end, written for this project: starts PostgreSQL and the real parse-server on loopback, seeds the app's configuration, prints the server URL.
#
# Idempotent: installs only what is missing (Debian's postgresql, npm ci), starts only what is not
# running, and re-seeds every time (seed.json replaces the seeded classes' objects).
# Env: PARSE_PORT (1337), PARSE_PG_PORT (55432), PARSE_PG_DIR (/tmp/belvirex-parse-pg),
#      PARSE_RUN_DIR (stubs/parse/run: logs and pid file).
# Standard output: the server URL only. Logs: $PARSE_RUN_DIR/start.log, parse-server.log,
# and $PARSE_PG_DIR/postgres.log.
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
export PARSE_PORT="${PARSE_PORT:-1337}"
export PARSE_PG_PORT="${PARSE_PG_PORT:-55432}"
PARSE_PG_DIR="${PARSE_PG_DIR:-/tmp/belvirex-parse-pg}"
RUN_DIR="${PARSE_RUN_DIR:-$HERE/run}"
DATABASE="$(sed -n 's/.*"database": *"\([^"]*\)".*/\1/p' "$HERE/config.json")"
PGDATA="$PARSE_PG_DIR/data"
PGLOG="$PARSE_PG_DIR/postgres.log"
LOG="$RUN_DIR/start.log"
PIDFILE="$RUN_DIR/parse-server.pid"
URL="http://127.0.0.1:$PARSE_PORT/parse"

mkdir -p "$RUN_DIR"
T0=$(date +%s.%N)
log() { echo "[$(date '+%F %T')] $*" >>"$LOG"; }
since() { awk -v a="$1" -v b="$(date +%s.%N)" 'BEGIN { printf "%.1fs", b - a }'; }
fail() {
    log "FAILED: $*"
    {
        echo "stubs/parse/start.sh: $*"
        echo "--- last lines of $LOG:"; tail -n 15 "$LOG" 2>/dev/null || true
        if [ -f "$RUN_DIR/parse-server.log" ]; then
            echo "--- last lines of $RUN_DIR/parse-server.log:"; tail -n 15 "$RUN_DIR/parse-server.log"
        fi
    } >&2
    exit 1
}
log "start.sh: port $PARSE_PORT, postgres 127.0.0.1:$PARSE_PG_PORT in $PARSE_PG_DIR"

# --- PostgreSQL binaries (Debian's postgresql package) ---------------------------------------
pg_bindir() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1; }
PGBIN="$(pg_bindir)"
if [ -z "$PGBIN" ] || [ ! -x "$PGBIN/initdb" ] || [ ! -x "$PGBIN/pg_ctl" ]; then
    [ "$(id -u)" = 0 ] || fail "PostgreSQL is not installed, and only root can apt-get install it"
    T=$(date +%s.%N)
    log "installing postgresql with apt-get"
    export DEBIAN_FRONTEND=noninteractive
    apt-get update >>"$LOG" 2>&1 || fail "apt-get update failed"
    apt-get install -y --no-install-recommends postgresql >>"$LOG" 2>&1 \
        || fail "apt-get install postgresql failed"
    PGBIN="$(pg_bindir)"
    [ -n "$PGBIN" ] && [ -x "$PGBIN/initdb" ] || fail "postgresql installed, but no initdb found"
    log "postgresql installed in $(since "$T")"
fi

# PostgreSQL refuses to run as root: run its tools as the postgres user then.
if [ "$(id -u)" = 0 ]; then
    id postgres >/dev/null 2>&1 || fail "no postgres user (is Debian's postgresql installed?)"
    as_pg() { runuser -u postgres -- "$@"; }
    PGUSER_OWNER=postgres
else
    as_pg() { "$@"; }
    PGUSER_OWNER="$(id -un)"
fi

# --- the cluster ------------------------------------------------------------------------------
if ! "$PGBIN/pg_isready" -q -h 127.0.0.1 -p "$PARSE_PG_PORT" >/dev/null 2>&1; then
    T=$(date +%s.%N)
    mkdir -p "$PARSE_PG_DIR"
    chown "$PGUSER_OWNER" "$PARSE_PG_DIR"
    chmod 700 "$PARSE_PG_DIR"
    touch "$PGLOG"
    chown "$PGUSER_OWNER" "$PGLOG"
    if [ ! -f "$PGDATA/PG_VERSION" ]; then
        log "initdb $PGDATA"
        as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 --no-locale \
            >>"$PGLOG" 2>&1 || fail "initdb failed (see $PGLOG)"
    fi
    log "starting postgres"
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGLOG" -w -t 60 \
        -o "-c listen_addresses=127.0.0.1 -p $PARSE_PG_PORT -k $PARSE_PG_DIR" start \
        >>"$LOG" 2>&1 || fail "postgres did not start (see $PGLOG)"
    log "postgres up in $(since "$T")"
else
    log "postgres already answers on 127.0.0.1:$PARSE_PG_PORT"
fi

if [ "$(as_pg "$PGBIN/psql" -h 127.0.0.1 -p "$PARSE_PG_PORT" -U postgres -d postgres -tAc \
        "SELECT 1 FROM pg_database WHERE datname = '$DATABASE'" 2>>"$LOG")" != "1" ]; then
    log "creating database $DATABASE"
    as_pg "$PGBIN/createdb" -h 127.0.0.1 -p "$PARSE_PG_PORT" -U postgres "$DATABASE" >>"$LOG" 2>&1 \
        || fail "createdb $DATABASE failed"
fi

# --- parse-server -----------------------------------------------------------------------------
if [ ! -f "$HERE/node_modules/parse-server/package.json" ]; then
    T=$(date +%s.%N)
    log "npm ci"
    (cd "$HERE" && npm ci --no-audit --no-fund) >>"$LOG" 2>&1 || fail "npm ci failed"
    log "npm ci done in $(since "$T")"
fi

healthy() {
    node -e 'fetch(process.argv[1]).then(r => r.json().then(b => process.exit(r.status === 200 && b.status === "ok" ? 0 : 1))).catch(() => process.exit(1))' \
        "$URL/health" 2>/dev/null
}
alive() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }

SERVER_PID=""
if healthy; then
    log "parse-server already answers on $URL"
    alive && SERVER_PID="$(cat "$PIDFILE")"
elif alive; then
    SERVER_PID="$(cat "$PIDFILE")"
    log "parse-server (pid $SERVER_PID) is still starting"
else
    log "starting parse-server"
    # Run from the run dir, with the logs folder set before parse-server loads (it opens its
    # default logger at require time).
    (cd "$RUN_DIR" && PARSE_SERVER_LOGS_FOLDER="$RUN_DIR/logs" PARSE_LOGS_DIR="$RUN_DIR/logs" \
        exec setsid nohup node "$HERE/server.js" >>"$RUN_DIR/parse-server.log" 2>&1 </dev/null) &
    SERVER_PID=$!
    echo "$SERVER_PID" >"$PIDFILE"
fi

# seed.js waits for /parse/health (and gives up early if the server process dies), then seeds.
T=$(date +%s.%N)
PARSE_SERVER_PID="$SERVER_PID" node "$HERE/seed.js" >>"$LOG" 2>&1 || fail "seeding failed"
log "healthy and seeded in $(since "$T"); start.sh took $(since "$T0")"

echo "$URL"

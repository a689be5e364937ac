#!/usr/bin/env bash
# Stand-in for the app's Parse back end, written for this project: stops the parse-server and the PostgreSQL cluster that start.sh started (the data dir is kept).
set -uo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PARSE_PG_DIR="${PARSE_PG_DIR:-/tmp/belvirex-parse-pg}"
RUN_DIR="${PARSE_RUN_DIR:-$HERE/run}"
PGDATA="$PARSE_PG_DIR/data"
PIDFILE="$RUN_DIR/parse-server.pid"
LOG="$RUN_DIR/start.log"
mkdir -p "$RUN_DIR"
log() { echo "[$(date '+%F %T')] $*" >>"$LOG"; }

# parse-server: only the process start.sh recorded, and only if it is still our server.js.
if [ -f "$PIDFILE" ]; then
    PID="$(cat "$PIDFILE")"
    if kill -0 "$PID" 2>/dev/null && tr '\0' ' ' <"/proc/$PID/cmdline" 2>/dev/null | grep -q "server.js"; then
        log "stop.sh: stopping parse-server (pid $PID)"
        kill "$PID" 2>/dev/null
        for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.2; done
        kill -0 "$PID" 2>/dev/null && kill -9 "$PID" 2>/dev/null
    fi
    rm -f "$PIDFILE"
fi

# PostgreSQL: the cluster in $PARSE_PG_DIR, if it runs.
PGBIN="$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1)"
if [ -n "$PGBIN" ] && [ -f "$PGDATA/postmaster.pid" ]; then
    log "stop.sh: stopping postgres in $PGDATA"
    if [ "$(id -u)" = 0 ]; then
        runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >>"$LOG" 2>&1
    else
        "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >>"$LOG" 2>&1
    fi
fi
exit 0

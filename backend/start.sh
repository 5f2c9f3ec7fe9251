#!/usr/bin/env bash
# Starts the app's backend on this machine: PostgreSQL from Debian's packages and the real
# parse-server (pinned in package.json) at http://localhost:1337/parse, with config.json's keys.
# Installs what is missing first; does nothing when the server already answers.
set -euo pipefail
cd "$(dirname "$0")"
health=http://localhost:1337/parse/health
curl -sf "$health" >/dev/null && exit 0
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
cluster=$(pg_lsclusters -h | head -1)
pg_ctlcluster ${cluster%% *} $(echo "$cluster" | cut -d' ' -f2) start || true
as_postgres() { su postgres -c "psql -tAc \"$1\""; }
[[ $(as_postgres "SELECT 1 FROM pg_roles WHERE rolname='parse'") == 1 ]] ||
  as_postgres "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[[ $(as_postgres "SELECT 1 FROM pg_database WHERE datname='parse'") == 1 ]] ||
  as_postgres "CREATE DATABASE parse OWNER parse"
[[ -d node_modules/parse-server ]] || npm ci --no-audit --no-fund
nohup node_modules/.bin/parse-server config.json >parse-server.log 2>&1 &
for _ in $(seq 60); do
  curl -sf "$health" >/dev/null && exit 0
  sleep 1
done
cat parse-server.log
exit 1

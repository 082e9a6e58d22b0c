#!/bin/sh
# Stops the stub server that stubs/server/start.sh started. Run from the repo root.
p=target/stub-server/pid
[ -f "$p" ] && kill "$(cat "$p")" 2>/dev/null; rm -f "$p"

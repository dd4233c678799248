#!/bin/bash
# Starts the stand-in server (stubs/server/standin.py, which answers the speed-test, public-IP,
# IP-location and ads-config hosts on 127.0.0.1 ports 80 and 443) in the background.
# First makes, in target/standin/, a self-signed certificate for api.ipify.org and the Java
# truststore truststore.jks (password changeit) that trusts it. Returns once both ports answer.
# Log: target/standin/server.log. Stop: kill "$(cat target/standin/server.pid)".
set -e
cd "$(dirname "$0")/../.."
DIR=target/standin
mkdir -p "$DIR"
if [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then
    echo "stand-in server already running (pid $(cat "$DIR/server.pid"))"
    exit 0
fi
if [ ! -f "$DIR/cert.pem" ] || [ ! -f "$DIR/key.pem" ] || [ ! -f "$DIR/truststore.jks" ]; then
    rm -f "$DIR/cert.pem" "$DIR/key.pem" "$DIR/truststore.jks"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=api.ipify.org" \
        -addext "subjectAltName=DNS:api.ipify.org" -keyout "$DIR/key.pem" -out "$DIR/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias api.ipify.org -file "$DIR/cert.pem" \
        -keystore "$DIR/truststore.jks" -storepass changeit >/dev/null 2>&1
fi
python3 stubs/server/standin.py "$DIR" > "$DIR/server.log" 2>&1 &
echo $! > "$DIR/server.pid"
for i in $(seq 50); do
    if (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "stand-in server running (pid $(cat "$DIR/server.pid"))"
        exit 0
    fi
    kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null || break
    sleep 0.2
done
echo "stand-in server did not start:" >&2
cat "$DIR/server.log" >&2
exit 1

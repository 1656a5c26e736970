#!/usr/bin/env bash
# Starts MelvoRo here: the backend stand-in on port 80 (seeded), then the app under the host
# program (Robolectric in the place of a device), with the app's host names sent to this machine
# by stubs/hosts; the API (https://api.service.example) and Qiniu's zone query (https://uc.qbox.me)
# reach it over TLS on port 443, with a key the app's JVM trusts (made once into
# target/backend-tls.p12). Commands come from the file
# given as the first argument, else from stdin (see src/test/java/com/melvoro/aibanclient/host/AppHost.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -o test-compile </dev/null 2>/dev/null || mvn -q test-compile </dev/null
[ -f target/test.cp ] && [ target/test.cp -nt pom.xml ] || {
  mvn -q -o dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.cp.raw </dev/null >/dev/null
  tr ':' '\n' < target/test.cp.raw | grep -v '\.aar$' | paste -sd: > target/test.cp
}
CP=target/test-classes:target/classes:$(cat target/test.cp)
TLS=(-storetype PKCS12 -keystore target/backend-tls.p12 -storepass changeit)
keytool -list -v "${TLS[@]}" 2>/dev/null | grep -q api.service.example || { rm -f target/backend-tls.p12
  keytool -genkeypair -alias backend -keyalg RSA -dname CN=uc.qbox.me \
  -ext SAN=dns:uc.qbox.me,dns:api.service.example -validity 3650 "${TLS[@]}" >/dev/null 2>&1; }
java -cp "$CP" com.melvoro.backend.BackendServer </dev/null --port 80 --https-port 443 \
  --keystore target/backend-tls.p12 --storepass changeit stubs/backend-seed.json 2>&1 | sed -u "s/^/[backend] /" &
backend=$(jobs -p)
trap 'kill $backend 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break; sleep 0.2; done
java -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens java.base/java.io=ALL-UNNAMED -Djava.library.path=target/native -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=target/backend-tls.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Djavax.net.ssl.trustStoreType=PKCS12 -cp "$CP" com.melvoro.aibanclient.host.AppHost "${1:-}"

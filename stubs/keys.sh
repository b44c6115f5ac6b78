#!/usr/bin/env bash
# Makes the server stand-in's key pair under target/ (once) and a trust store that trusts it.
# Its names are every host of stubs/hosts.
set -e
cd "$(dirname "$0")/.."
[ -f target/stub-trust.jks ] && exit 0
mkdir -p target
san=$(awk '!/^#/ && NF {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts),ip:127.0.0.1
rm -f target/stub-server.jks target/stub-server.cer
keytool -genkeypair -keystore target/stub-server.jks -storepass changeit -keypass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" -storetype JKS
keytool -exportcert -keystore target/stub-server.jks -storepass changeit -alias server -file target/stub-server.cer
keytool -importcert -noprompt -keystore target/stub-trust.jks.tmp -storepass changeit -alias server -file target/stub-server.cer -storetype JKS
mv target/stub-trust.jks.tmp target/stub-trust.jks

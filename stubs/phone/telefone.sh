#!/bin/sh
# Phone stand-in (stands in for a device: runs the app under Robolectric). Builds the app and its
# tests, writes the test class path, then runs the phone's main() with this terminal's stdin.
set -e
cd "$(dirname "$0")/../.."
# The network setting (hosts file and trust store of the replacement server), as surefire's; the hosts
# file is a copy, which the phone empties while its network is off.
mkdir -p target && cp stubs/hosts target/telefone.hosts
REDE="${REDE:--Djdk.net.hosts.file=target/telefone.hosts -Djavax.net.ssl.trustStore=target/stubs-tls.p12 -Djavax.net.ssl.trustStorePassword=stubs-tls -Djavax.net.ssl.trustStoreType=PKCS12}"
# Maven's own exec steps would read stdin: it gets none, the commands are for the phone.
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/telefone.cp </dev/null
# The device: Portuguese (Brazil) in the phone's qualifiers, and Vitória's time zone here.
exec java -Drobolectric.usePreinstrumentedJars=false -Duser.timezone=America/Sao_Paulo $REDE \
    -cp "target/test-classes:target/classes:$(cat target/telefone.cp)" br.com.pritedor.stubs.telefone.Telefone

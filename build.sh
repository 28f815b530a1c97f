#!/bin/sh
set -e
npm ci
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
cd target && mkdir -p gen aar
c=../node_modules/@capacitor/android/capacitor/src/main
s="-S ../src/main/res -S $c/res"
for a in lib/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && s="$s -S $d/res"
done
p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
sed -i 's/<id name/<item type="id" name/' aar/*/res/values/values.xml
aapt package -f -M ../src/main/AndroidManifest.xml -I lib/android-all-*.jar $s --auto-add-overlay -A ../src/main/assets -A $c/assets -F app.apk -J gen -m --custom-package com.getcapacitor.android --extra-packages $p
javac -d classes -cp "classes:lib/*" $(find ../src $c/java gen -name '*.java')
java -cp "classes:lib/*:../src/test/resources" org.junit.runner.JUnitCore com.garsario.app.MainActivityTest

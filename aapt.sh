#!/bin/sh
# Run by Maven in generate-sources. Unpacks the support AARs' classes (Robolectric's test AARs into
# test-classes), makes R.java and the resource apk with Debian's aapt from src/main/res and the
# AARs' res/, and tells Robolectric where the manifest and the apk are.
set -e
t=target
rm -rf $t/aar-x
mkdir -p $t/r $t/classes $t/test-classes/com/android/tools
res="-S src/main/res"
packages=""
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $aar .aar)
  mkdir -p $d && unzip -qo $aar -d $d
  case $aar in */androidx.test*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $classes; fi
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${packages#:} -J $t/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=info.arjun.agromet\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties

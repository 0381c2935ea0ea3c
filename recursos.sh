#!/usr/bin/env bash
# Run by pom.xml before compiling: unpacks the AAR libraries, links all resources with Debian's aapt,
# writes the libraries' R classes and tells Robolectric where the manifest and the resource apk are.
set -eu
t=target
rm -rf $t/aarx $t/res $t/gen && mkdir -p $t/aarx $t/gen $t/classes/com/android/tools
cp -r src/main/res $t/res
# The ids of the committed R.java, for each resource that the project ships (res/values/public.xml)
awk '/static final class/ {t = $5} /static int/ {print t, $4, $6}' src/main/java/com/example/pruebaqr/R.java | tr -d ';' |
while read -r tipo nombre valor; do
  [ $tipo = style ] && nombre=${nombre//_/.}
  case $tipo in
    id) grep -q "@+id/$nombre\"" $t/res/layout/*.xml || continue; echo "<item type=\"id\" name=\"$nombre\"/>" ;;
    layout) [ -f $t/res/layout/$nombre.xml ] || continue ;;
    *) grep -rq "name=\"$nombre\"" src/main/res/values || continue ;;
  esac
  printf '<public type="%s" name="%s" id="0x%x"/>\n' $tipo $nombre $valor
done | { echo '<resources>'; cat; echo '</resources>'; } > $t/public.xml
mv $t/public.xml $t/res/values/public.xml
libs=() paquetes=()
for aar in $t/aar/*.aar; do
  d=$t/aarx/$(basename $aar .aar)
  unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  [ -d $d/res ] || continue
  # aapt v1 knows neither aapt2's <id name=…/> nor android:lStar (framework-res is API 29)
  find $d/res -name '*.xml' -exec sed -i -E 's/<id name=("[^"]*") *\/>/<item type="id" name=\1\/>/g;
    s/<attr name="android:lStar" *\/>/<attr name="android_lStar" format="float"\/>/g' {} +
  libs+=(-S $d/res)
  paquetes+=($(sed -nE 's/.*package="([^"]*)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${paquetes[*]}")
aapt package -f -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $t/res "${libs[@]}" --auto-add-overlay -F $t/recursos.apk -m -J $t/gen --extra-packages "$extra"
rm $t/gen/com/example/pruebaqr/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/recursos.apk" > $t/classes/com/android/tools/test_config.properties

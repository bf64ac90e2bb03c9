#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar (main) or target/aar-test (test) onto the class
# paths; for main, links the resources with aapt and writes R, for test, Robolectric's test config.
set -e
cd target
if [ "$1" = main ]; then
	res=() pkgs=()
	for a in aar/*.aar; do
		d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
		unzip -qo $d/classes.jar -d classes; for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
		if [ -d $d/res ]; then
			find $d/res -name '*.xml' -path '*values*' | xargs sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
			res+=(-S $d/res)
		fi
		[ -f $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
	done
	mkdir -p generated-sources/r assets
	extra=$(IFS=:; echo "${pkgs[*]}")
	aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
		-S ../src/main/res "${res[@]}" -A assets -J generated-sources/r --extra-packages $extra -F resources.ap_
else
	for a in aar-test/*.aar; do
		if [ ! -f aar/${a#aar-test/} ]; then unzip -p $a classes.jar > t.jar; unzip -qo t.jar -d test-classes; fi
	done
	mkdir -p test-classes/com/android/tools
	printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=taltelin.mmornyoga\n' \
		"$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" "$PWD/assets" > test-classes/com/android/tools/test_config.properties
fi

#!/bin/bash
# Run by Maven in target/: unpacks the AARs that maven-dependency-plugin copied to aars/, puts
# their classes in classes/, and links the app's and the libraries' resources with aapt into
# gen/ (R.java for each package) and app.ap_ (the resource APK that Robolectric reads).
set -e
rm -rf aar gen
mkdir -p aar gen classes
res=
packages=
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    mkdir "$d"
    (cd "$d" && jar xf "../../$f")
    if [ -f "$d/classes.jar" ]; then
        (cd classes && jar xf "../$d/classes.jar")
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 reads <id name="x"/> only as <item type="id" name="x"/>.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J gen -F app.ap_

#!/usr/bin/env bash
# Packages src/main/res with Debian's aapt 1 into target/kart.ap_ and writes the R classes of
# com.belletra.thirdparty.pay and com.belletra.base.info. Each resource keeps the id that
# com/SylaRen/R.java gives it: target/res-ids/values/public.xml pins every resource
# present, and declares each id that a layout names with @+id.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
res=src/main/res
gen=target/res-ids/values
mkdir -p "$gen" target/generated-sources/r
# "type name" of each resource present
{
	for f in $(find "$res" -mindepth 2 -type f ! -path '*/values*'); do
		d=$(basename "$(dirname "$f")"); n=$(basename "$f"); echo "${d%%-*} ${n%%.*}"
	done
	cat $(find "$res" -path '*/values*' -name '*.xml' ! -name public.xml) /dev/null | tr '\n' ' ' | grep -oE '<[a-z-]+( type="[a-z]+")? name="[^"]+"|<item name="[^"]+" type="[a-z]+"' |
		sed -E 's/<item name="([^"]+)" type="([a-z]+)"/\2 \1/; s/<item type="([a-z]+)" name="/\1 /; s/<(string|integer)-array name="/array /; s/<declare-styleable name="/styleable /; s/<([a-z-]+) name="/\1 /; s/"$//' | grep -v '^item ' || true
	grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" /dev/null | sed 's|@+id/|id |' || true
} | sort -u > target/res-ids.txt
awk '
	FNR == NR { t = $1; n = $2; k = n; gsub(/\./, "_", k); if (!((t, k) in seen)) { seen[t, k] = 1; want[t, k] = n } ; next }
	/public static final class/ { type = $5; next }
	/=0x7f/ { split($5, a, "="); sub(/;.*/, "", a[2]); if ((type, a[1]) in want) out[type, a[1]] = a[2] }
	END {
		print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>"
		for (k in out) { split(k, p, SUBSEP); if (p[1] == "id") print "\t<item type=\"id\" name=\"" want[k] "\"/>" }
		for (k in out) { split(k, p, SUBSEP); print "\t<public type=\"" p[1] "\" name=\"" want[k] "\" id=\"" out[k] "\"/>" }
		print "</resources>"
	}' target/res-ids.txt src/main/java/com/SylaRen/R.java > "$gen/public.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S "$res" -S target/res-ids -I "$fw" \
	-F target/kart.ap_ -J target/generated-sources/r \
	--custom-package com.belletra.thirdparty.pay --extra-packages com.belletra.base.info

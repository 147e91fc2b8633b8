#!/bin/bash
# Stand-in for the Android SDK's sdkmanager: "--list" prints the table of the packages installed in
# ANDROID_SDK_ROOT, one for each folder with a source.properties.
sdk=${ANDROID_SDK_ROOT:?ANDROID_SDK_ROOT is not set}
if [ "$*" != --list ]; then
    echo "Error: Unknown argument $*" >&2
    exit 1
fi
prop() { sed -n "s/^$2=//p" "$1" | head -n 1; }
row() { printf '  %-40s | %-7s | %-45s | %s\n' "$@"; }
echo "Installed packages:"
row Path Version Description Location
row ------- ------- ------- -------
cd "$sdk" && find . -name source.properties | sort | while read -r file; do
    dir=$(dirname "${file#./}")
    row "$(echo "$dir" | tr / ';')" "$(prop "$file" Pkg.Revision)" "$(prop "$file" Pkg.Desc)" "$dir/"
done
echo

#!/bin/bash
# Stand-in for the Android SDK's avdmanager: lists the AVDs and device definitions, creates and
# deletes AVDs. Reads the SDK folder from ANDROID_SDK_ROOT; AVDs are kept as <name>.ini in
# ${ANDROID_AVD_HOME:-$HOME/.android/avd}, pointing at their folder.
sdk=${ANDROID_SDK_ROOT:?ANDROID_SDK_ROOT is not set}
avdhome=${ANDROID_AVD_HOME:-$HOME/.android/avd}
devices=$sdk/tools/lib/devices.txt

prop() { sed -n "s/^$2=//p" "$1" 2>/dev/null | head -n 1; }
fail() { echo "Error: $*" >&2; exit 1; }

[ "$1" = -v ] && shift
case "$1 $2" in
"list avd")
    echo "Available Android Virtual Devices:"
    first=1
    for ini in "$avdhome"/*.ini; do
        [ -f "$ini" ] || continue
        [ $first = 1 ] || echo "---------"
        first=0
        path=$(prop "$ini" path)
        config=$path/config.ini
        image=$sdk/$(prop "$config" image.sysdir.1)
        echo "    Name: $(basename "$ini" .ini)"
        echo "  Device: $(prop "$config" hw.device.name) ($(prop "$config" hw.device.manufacturer))"
        echo "    Path: $path"
        # An image without a display name of its own shows it on the "Based on" line only.
        echo "  Target: $(prop "$image/source.properties" SystemImage.TagDisplay)"
        echo "          Based on: Android API $(prop "$image/source.properties" AndroidVersion.ApiLevel) Tag/ABI: $(prop "$config" tag.id)/$(prop "$config" abi.type)"
    done
    ;;
"list device")
    echo "Available devices definitions:"
    id=0
    grep -v '^#' "$devices" | while IFS='|' read -r idname name oem; do
        [ $id = 0 ] || echo "---------"
        echo "id: $id or \"$idname\""
        echo "    Name: $name"
        echo "    OEM : $oem"
        id=$((id + 1))
    done
    ;;
"create avd")
    shift 2
    force=0
    while [ $# -gt 0 ]; do
        case $1 in
        -n) name=$2; shift ;;
        -k) package=$2; shift ;;
        -c) sdcard=$2; shift ;;
        -d) device=$2; shift ;;
        -p) path=$2; shift ;;
        --abi) abi=$2; shift ;;
        -f) force=1 ;;
        *) fail "Unknown argument $1" ;;
        esac
        shift
    done
    [ -n "$name" ] && [ -n "$package" ] || fail "The parameters --name and --package must be defined."
    sysdir=$(echo "$package" | tr ';' /)/
    [ -f "$sdk/${sysdir}source.properties" ] || fail "Package path is not valid. Valid system image paths are: $(cd "$sdk" && find system-images -name source.properties | sed 's|/source.properties||' | tr / ';' | tr '\n' ' ')"
    tag=$(prop "$sdk/${sysdir}source.properties" SystemImage.TagId)
    [ -z "$abi" ] || [ "$abi" = "$tag/$(prop "$sdk/${sysdir}source.properties" SystemImage.Abi)" ] || fail "Invalid --abi $abi for the selected package."
    line=$(grep -v '^#' "$devices" | awk -F'|' -v d="$device" '(NR - 1 == d || $1 == d) { print; exit }')
    [ -n "$line" ] || fail "No device found matching --device $device."
    IFS='|' read -r idname devicename oem <<< "$line"
    [ $force = 1 ] || [ ! -f "$avdhome/$name.ini" ] || fail "Android Virtual Device '$name' already exists. Use --force to overwrite the existing AVD."
    path=${path:-$avdhome/$name.avd}
    mkdir -p "$path" "$avdhome" || exit 1
    cat > "$path/config.ini" <<CONFIG
AvdId=$name
abi.type=$(prop "$sdk/${sysdir}source.properties" SystemImage.Abi)
avd.ini.encoding=UTF-8
hw.cpu.arch=x86
hw.device.manufacturer=$oem
hw.device.name=$idname
image.sysdir.1=$sysdir
sdcard.size=${sdcard:-512M}
tag.id=$tag
CONFIG
    printf 'avd.ini.encoding=UTF-8\npath=%s\ntarget=android-%s\n' "$path" "$(prop "$sdk/${sysdir}source.properties" AndroidVersion.ApiLevel)" > "$avdhome/$name.ini"
    echo "Created AVD '$name' on device '$devicename' with system image $package in $path"
    ;;
"delete avd")
    [ "$3" = -n ] && [ -n "$4" ] || fail "The parameter --name must be defined."
    [ -f "$avdhome/$4.ini" ] || fail "There is no Android Virtual Device named '$4'."
    path=$(prop "$avdhome/$4.ini" path)
    echo "Deleting file $avdhome/$4.ini"
    echo "Deleting folder $path"
    rm -rf "$path" "$avdhome/$4.ini"
    echo "AVD '$4' deleted."
    ;;
*)
    fail "Unknown command: $*"
    ;;
esac

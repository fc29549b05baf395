#!/usr/bin/env bash
# 构建前的准备（generate-sources 阶段由 Maven 调用）：
#   1. 解开 target/aars 下的每个 AAR，把它的 classes.jar 放进 target/classes；
#   2. 用 Debian 的 aapt 从 src/main/res 与各 AAR 的 res 生成 R.java 和资源包；
#   3. 写出 Robolectric 读取的 test_config.properties。
# 参数：$1 = src/main 目录，$2 = target 目录。
set -euo pipefail
main=$(cd "$1" && pwd)
target=$2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$main/res")
packages=()
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
rm -f "$target/generated-sources/r/com/sina/book/Manifest.java"  # 源码里已有 com.sina.book.Manifest
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sina.book
PROPS

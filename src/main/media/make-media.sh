#!/usr/bin/env bash
# The course player's voice pack, made by the build (pom.xml, generate-sources) into assets/media,
# which DataInitializer copies into the media folder on the first start: the cue sounds
# ActionAudioList looks up by name (b_*_action, no1..no60), the background and rest music, the
# rest-end and finish sounds (short sox tones, one pitch each, as GUIDE §5 has it for missing
# sounds) and the player's tips (tips.plist, one tip a line, next to this script).
#   bash make-media.sh OUTDIR
set -e
out=$1
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
tone() { # name seconds frequency
  sox -n -r 8000 -c 1 "$out/$1.mp3" synth "$2" sine "$3" 2>/dev/null
}
f=300
for cue in b_1_first_action b_2_next_action b_3_last_action b_4_keep_action b_5_repeat_action \
    b_6_time_action b_7_di_action b_8_seconds_action b_9_go_action b_10_keepvictory_action \
    b_11_keepRepeat_action b_12_blank_action b_13_halfBlank_action b_14_restEnd_action; do
  tone $cue 0.3 $f
  f=$((f + 40))
done
for i in $(seq 1 60); do
  tone no$i 0.2 $((400 + i * 10))
done
for i in 1 2 3 4; do
  tone music_bg$i 2 $((200 + i * 20))
done
for i in 2 3 4; do
  tone rest$i 2 $((150 + i * 10))
done
tone rest_end 0.5 660
tone finish 0.8 990
cp "$here/tips.plist" "$out/tips.plist"

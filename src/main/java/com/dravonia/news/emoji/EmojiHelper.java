/*
 * Maps bracketed text codes such as [OK] to drawable resource ids and turns those codes inside a
 * string into inline 16dp images. A static initializer fills the first group's code-to-resource
 * map and its ordered key list. It then copies all three groups into the combined allKeys and
 * allDrawables, and the two span methods look codes up there. The group getters hand out the live
 * collections by index, so a picker can read keys in order and resolve each one to a resource. The
 * combined collections are filled once at class load, so entries added to a group afterwards do
 * not reach allDrawables unless they are added there too.
 */
package com.dravonia.news.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.dravonia.news.R;
import com.dravonia.news.widget.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiHelper {
    private static final Map<Pattern, Integer> patternMap = new HashMap<>();
    /**
     * First group's code-to-resource map; besides the emoji codes it also holds [删除], which has no
     * entry in firstGroupKeys, so walking the key list never yields it.
     */
    public static ArrayMap<String, Integer> emojiDrawables = null;
    /**
     * The second and third group maps are created empty in the static block, and nothing there
     * fills them; they let getGroupDrawables answer indices 1 and 2.
     */
    public static ArrayMap<String, Integer> secondGroupDrawables = null;
    public static ArrayMap<String, Integer> thirdGroupDrawables = null;
    /**
     * Union of the three group maps, built once at class load; it is the only map the span methods
     * consult, so a code is rendered only if it is here.
     */
    public static ArrayMap<String, Integer> allDrawables = null;
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Display order for the first group, kept as a list because ArrayMap iterates in its internal
     * hash order, not in insertion order.
     */
    public static List<String> firstGroupKeys = new ArrayList<>();
    public static List<String> secondGroupKeys = new ArrayList<>();
    public static List<String> thirdGroupKeys = new ArrayList<>();
    /**
     * Concatenation of the three group lists in group order, filled at class load.
     */
    public static List<String> allKeys = new ArrayList<>();

    static {
        // The maps are created here, not at the field declarations, which set them to null; field
        // initializers and this block run in source order, so the nulls are replaced before any
        // use.
        secondGroupDrawables = new ArrayMap<>();
        thirdGroupDrawables = new ArrayMap<>();
        emojiDrawables = new ArrayMap<>();
        allDrawables = new ArrayMap<>();
        // Keys include the square brackets so they equal matcher.group() in the span methods
        // exactly; the text [OK] looks up the key "[OK]".
        emojiDrawables.put("[呲牙]", R.drawable.emoji_01);
        emojiDrawables.put("[流汗]", R.drawable.emoji_02);
        emojiDrawables.put("[偷笑]", R.drawable.emoji_03);
        emojiDrawables.put("[再见]", R.drawable.emoji_04);
        emojiDrawables.put("[敲打]", R.drawable.emoji_05);
        emojiDrawables.put("[擦汗]", R.drawable.emoji_06);
        emojiDrawables.put("[流泪]", R.drawable.emoji_07);
        emojiDrawables.put("[大哭]", R.drawable.emoji_08);
        emojiDrawables.put("[帅]", R.drawable.emoji_09);
        emojiDrawables.put("[抓狂]", R.drawable.emoji_10);
        emojiDrawables.put("[委屈]", R.drawable.emoji_11);
        emojiDrawables.put("[可爱]", R.drawable.emoji_12);
        emojiDrawables.put("[爱]", R.drawable.emoji_13);
        emojiDrawables.put("[害羞]", R.drawable.emoji_14);
        emojiDrawables.put("[酷]", R.drawable.emoji_15);
        emojiDrawables.put("[吐]", R.drawable.emoji_16);
        emojiDrawables.put("[微笑]", R.drawable.emoji_17);
        emojiDrawables.put("[生气]", R.drawable.emoji_18);
        emojiDrawables.put("[惊恐]", R.drawable.emoji_19);
        emojiDrawables.put("[尴尬]", R.drawable.emoji_20);
        emojiDrawables.put("[白眼]", R.drawable.emoji_21);
        emojiDrawables.put("[傲慢]", R.drawable.emoji_22);
        emojiDrawables.put("[不开心]", R.drawable.emoji_23);
        emojiDrawables.put("[惊吓]", R.drawable.emoji_24);
        emojiDrawables.put("[疑问]", R.drawable.emoji_25);
        emojiDrawables.put("[睡觉]", R.drawable.emoji_26);
        emojiDrawables.put("[亲亲]", R.drawable.emoji_27);
        emojiDrawables.put("[憨笑]", R.drawable.emoji_28);
        emojiDrawables.put("[衰]", R.drawable.emoji_29);
        emojiDrawables.put("[阴险]", R.drawable.emoji_30);
        emojiDrawables.put("[奋斗]", R.drawable.emoji_31);
        emojiDrawables.put("[发呆]", R.drawable.emoji_32);
        emojiDrawables.put("[左哼哼]", R.drawable.emoji_33);
        emojiDrawables.put("[右哼哼]", R.drawable.emoji_34);
        emojiDrawables.put("[坏笑]", R.drawable.emoji_35);
        emojiDrawables.put("[鄙视]", R.drawable.emoji_36);
        emojiDrawables.put("[晕]", R.drawable.emoji_37);
        emojiDrawables.put("[休闲]", R.drawable.emoji_38);
        emojiDrawables.put("[可怜]", R.drawable.emoji_39);
        emojiDrawables.put("[馋]", R.drawable.emoji_40);
        emojiDrawables.put("[大骂]", R.drawable.emoji_41);
        emojiDrawables.put("[发狂]", R.drawable.emoji_42);
        emojiDrawables.put("[抠鼻]", R.drawable.emoji_43);
        emojiDrawables.put("[鼓掌]", R.drawable.emoji_44);
        emojiDrawables.put("[囧]", R.drawable.emoji_45);
        emojiDrawables.put("[惊愕]", R.drawable.emoji_46);
        emojiDrawables.put("[闭嘴]", R.drawable.emoji_47);
        emojiDrawables.put("[飙泪]", R.drawable.emoji_48);
        emojiDrawables.put("[吐血]", R.drawable.emoji_49);
        emojiDrawables.put("[坏笑]", R.drawable.emoji_50);
        emojiDrawables.put("[笑泪]", R.drawable.emoji_51);
        emojiDrawables.put("[点]", R.drawable.emoji_52);
        emojiDrawables.put("[嘘]", R.drawable.emoji_53);
        emojiDrawables.put("[抱抱]", R.drawable.emoji_54);
        emojiDrawables.put("[玫瑰]", R.drawable.emoji_55);
        emojiDrawables.put("[凋零]", R.drawable.emoji_56);
        emojiDrawables.put("[心]", R.drawable.emoji_57);
        emojiDrawables.put("[伤心]", R.drawable.emoji_58);
        emojiDrawables.put("[猪]", R.drawable.emoji_59);
        emojiDrawables.put("[便便]", R.drawable.emoji_60);
        emojiDrawables.put("[棒]", R.drawable.emoji_61);
        emojiDrawables.put("[弱]", R.drawable.emoji_62);
        emojiDrawables.put("[握手]", R.drawable.emoji_63);
        emojiDrawables.put("[耶]", R.drawable.emoji_64);
        emojiDrawables.put("[抱拳]", R.drawable.emoji_65);
        emojiDrawables.put("[勾引]", R.drawable.emoji_66);
        emojiDrawables.put("[拳头]", R.drawable.emoji_67);
        emojiDrawables.put("[OK]", R.drawable.emoji_68);
        emojiDrawables.put("[爱你]", R.drawable.emoji_69);
        emojiDrawables.put("[NO]", R.drawable.emoji_70);
        emojiDrawables.put("[不行]", R.drawable.emoji_71);
        emojiDrawables.put("[太阳]", R.drawable.emoji_72);
        emojiDrawables.put("[月亮]", R.drawable.emoji_73);
        emojiDrawables.put("[啤酒]", R.drawable.emoji_74);
        emojiDrawables.put("[西瓜]", R.drawable.emoji_75);
        emojiDrawables.put("[蛋糕]", R.drawable.emoji_76);
        emojiDrawables.put("[米饭]", R.drawable.emoji_77);
        emojiDrawables.put("[礼物]", R.drawable.emoji_78);
        emojiDrawables.put("[红包]", R.drawable.emoji_79);
        emojiDrawables.put("[鞭炮]", R.drawable.emoji_80);
        // [删除] maps to a delete-highlight drawable and is in the map but not in the key list
        // below, yet any [删除] typed in text still matches the pattern and becomes that image.
        emojiDrawables.put("[删除]", R.drawable.compose_emotion_delete_highlighted);

        // The order of these adds is the order that callers of getGroupKeys(0) receive.
        firstGroupKeys.add("[呲牙]");
        firstGroupKeys.add("[流汗]");
        firstGroupKeys.add("[偷笑]");
        firstGroupKeys.add("[再见]");
        firstGroupKeys.add("[敲打]");
        firstGroupKeys.add("[擦汗]");
        firstGroupKeys.add("[流泪]");
        firstGroupKeys.add("[大哭]");
        firstGroupKeys.add("[帅]");
        firstGroupKeys.add("[抓狂]");
        firstGroupKeys.add("[委屈]");
        firstGroupKeys.add("[可爱]");
        firstGroupKeys.add("[爱]");
        firstGroupKeys.add("[害羞]");
        firstGroupKeys.add("[酷]");
        firstGroupKeys.add("[吐]");
        firstGroupKeys.add("[微笑]");
        firstGroupKeys.add("[生气]");
        firstGroupKeys.add("[惊恐]");
        firstGroupKeys.add("[尴尬]");
        firstGroupKeys.add("[白眼]");
        firstGroupKeys.add("[傲慢]");
        firstGroupKeys.add("[不开心]");
        firstGroupKeys.add("[惊吓]");
        firstGroupKeys.add("[疑问]");
        firstGroupKeys.add("[睡觉]");
        firstGroupKeys.add("[亲亲]");
        firstGroupKeys.add("[憨笑]");
        firstGroupKeys.add("[衰]");
        firstGroupKeys.add("[阴险]");
        firstGroupKeys.add("[奋斗]");
        firstGroupKeys.add("[发呆]");
        firstGroupKeys.add("[左哼哼]");
        firstGroupKeys.add("[右哼哼]");
        firstGroupKeys.add("[坏笑]");
        firstGroupKeys.add("[鄙视]");
        firstGroupKeys.add("[晕]");
        firstGroupKeys.add("[休闲]");
        firstGroupKeys.add("[可怜]");
        firstGroupKeys.add("[馋]");
        firstGroupKeys.add("[大骂]");
        firstGroupKeys.add("[发狂]");
        firstGroupKeys.add("[抠鼻]");
        firstGroupKeys.add("[鼓掌]");
        firstGroupKeys.add("[囧]");
        firstGroupKeys.add("[惊愕]");
        firstGroupKeys.add("[闭嘴]");
        firstGroupKeys.add("[飙泪]");
        firstGroupKeys.add("[吐血]");
        firstGroupKeys.add("[坏笑]");
        firstGroupKeys.add("[笑泪]");
        firstGroupKeys.add("[点]");
        firstGroupKeys.add("[嘘]");
        firstGroupKeys.add("[抱抱]");
        firstGroupKeys.add("[玫瑰]");
        firstGroupKeys.add("[凋零]");
        firstGroupKeys.add("[心]");
        firstGroupKeys.add("[伤心]");
        firstGroupKeys.add("[猪]");
        firstGroupKeys.add("[便便]");
        firstGroupKeys.add("[棒]");
        firstGroupKeys.add("[弱]");
        firstGroupKeys.add("[握手]");
        firstGroupKeys.add("[耶]");
        firstGroupKeys.add("[抱拳]");
        firstGroupKeys.add("[勾引]");
        firstGroupKeys.add("[拳头]");
        firstGroupKeys.add("[OK]");
        firstGroupKeys.add("[爱你]");
        firstGroupKeys.add("[NO]");
        firstGroupKeys.add("[不行]");
        firstGroupKeys.add("[太阳]");
        firstGroupKeys.add("[月亮]");
        firstGroupKeys.add("[啤酒]");
        firstGroupKeys.add("[西瓜]");
        firstGroupKeys.add("[蛋糕]");
        firstGroupKeys.add("[米饭]");
        firstGroupKeys.add("[礼物]");
        firstGroupKeys.add("[红包]");
        firstGroupKeys.add("[鞭炮]");

        // addAll copies the elements present now, so later additions to a group list do not appear
        // in allKeys.
        allKeys.addAll(firstGroupKeys);
        allKeys.addAll(secondGroupKeys);
        allKeys.addAll(thirdGroupKeys);

        // The cast selects the Map overload of putAll over the one taking SimpleArrayMap, which an
        // ArrayMap argument would also fit; for equal keys a later group's resource overwrites an
        // earlier one.
        allDrawables.putAll((Map<String, Integer>) emojiDrawables);
        allDrawables.putAll((Map<String, Integer>) secondGroupDrawables);
        allDrawables.putAll((Map<String, Integer>) thirdGroupDrawables);

    }

    /**
     * Any index other than 1 or 2, including negatives, falls through default into case 0 and gets
     * the first group; the shared list itself is returned, so a caller's edits change it for
     * everyone.
     */
    public static List<String> getGroupKeys(int index){
        switch (index) {
            default:
            case 0:
                return firstGroupKeys;
            case 1:
                return secondGroupKeys;
            case 2:
                return thirdGroupKeys;
        }
    }

    /**
     * Returns the shared list, not a copy.
     */
    public static List<String> getAllKeys() {
        return allKeys;
    }

    /**
     * Uses the same index mapping as getGroupKeys; index 0 yields a map that also contains [删除],
     * which the matching key list lacks.
     */
    public static ArrayMap<String, Integer> getGroupDrawables(int index){
        switch (index) {
            default:
            case 0:
                return emojiDrawables;
            case 1:
                return secondGroupDrawables;
            case 2:
                return thirdGroupDrawables;
        }
    }

    /**
     * Wraps content in a new SpannableString and puts an image span over each recognised code;
     * unknown codes and other text stay as plain characters. For "Hi[OK][abc]", [OK] covers
     * offsets 2 to 6 and gets an image, while [abc] matches the pattern but has no resource, so it
     * stays text.
     */
    public static SpannableString createEmojiString(int id, Context context, String content) {

        SpannableString spannableString = new SpannableString(content);

        // Match bracketed emoji keys such as [OK]
        Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
        // The character class allows ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5,
        // one or more of them, so [] and codes with spaces or punctuation never match; "[[OK]]"
        // matches only the inner [OK].
        Matcher matcher = pattern.matcher(content);

        // Iterate through all matches
        while (matcher.find()) {
            // start and end are offsets into content, and they equal the offsets in
            // spannableString because it was built from the same text.
            String key = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // Lookup uses the combined map, so codes from every group render.
            Integer resId = allDrawables.get(key);
            if (resId != null) {
                    // Bounds must be set before the span is built, because an image span draws the
                    // drawable at its bounds; both sides are 16dp converted to pixels, so the
                    // emoji size follows screen density, not text size.
                    Drawable drawable = context.getResources().getDrawable(resId.intValue());
                    drawable.setBounds(0, 0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F),
                            com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F));
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the code out
                    // of the span, so the image still covers exactly the code's characters.
                    spannableString.setSpan(new VerticalImageSpan(drawable), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Returned even when nothing matched, in which case it holds only the plain content.
        return spannableString;
    }

    /**
     * Matches codes the same way as createEmojiString but attaches spans to the caller's spannable
     * in place. content is only used to find offsets, so it must hold the same characters at the
     * same positions as spannable; otherwise spans land on the wrong text, or setSpan throws for
     * offsets past its end.
     */
    public static void applyEmojis(Spannable spannable, Context context, String content) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // Codes with no resource are skipped and left as text; spans already on spannable are
            // not removed, so a second call stacks another image span over each code.
            Integer resId = allDrawables.get(key);
            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId.intValue());
                drawable.setBounds(0, 0, com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F),
                        com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(16.0F));
                spannable.setSpan(new VerticalImageSpan(drawable), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}

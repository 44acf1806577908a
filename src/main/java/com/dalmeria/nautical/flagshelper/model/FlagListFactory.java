/*
 * Builds the fixed flag sets as new ArrayLists on each call: 26 letter flags, 15 numeric and
 * special flags, or both joined. Each Flag gets its sort order, drawable ids, a short name used
 * for letter tiles, a type, and localized name and description strings read through the Context,
 * so calls need a Context whose resources hold these strings. Because every call returns a new
 * list, a caller that shuffles or sorts it affects no other caller.
 */
package com.dalmeria.nautical.flagshelper.model;

import android.content.Context;

import com.dalmeria.nautical.flagshelper.R;

import java.util.ArrayList;
import java.util.List;

public class FlagListFactory {

    /**
     * Package-private; CHARACTER marks the alphabet flags and NUMERIC marks the digit flags as
     * well as the answering pennant and substitutes.
     */
    enum FlagType {NUMERIC, CHARACTER}

    /**
     * Returns flags A to Z with order 0 to 25, so the list is already in the order Flag.compareTo
     * sorts to. Each entry uses the full constructor and carries its own semaphore and Morse
     * drawable.
     */
    public static List<Flag> createLetterFlagList(Context context) {
        // A growable ArrayList so callers such as the adapter can shuffle and sort it in place.
        List<Flag> flags = new ArrayList<>();
        // Arguments run order, flag drawable, thumbnail, semaphore, Morse, name, short name, type,
        // description; swapping name and short name would still compile since both are Strings,
        // but equality would then go by the one-letter code.
        flags.add(new Flag(0, R.drawable.flag_alfa, R.drawable.flag_alfa_thumb, R.drawable.semaphore_a, R.drawable.morse_a, context.getString(R.string.flag_alfa), "A", FlagType.CHARACTER, context.getString(R.string.flag_alfa_descr)));
        flags.add(new Flag(1, R.drawable.flag_bravo, R.drawable.flag_bravo_thumb, R.drawable.semaphore_b, R.drawable.morse_b, context.getString(R.string.flag_bravo), "B", FlagType.CHARACTER, context.getString(R.string.flag_bravo_descr)));
        flags.add(new Flag(2, R.drawable.flag_charlie, R.drawable.flag_charlie_thumb, R.drawable.semaphore_c, R.drawable.morse_c, context.getString(R.string.flag_charlie), "C", FlagType.CHARACTER, context.getString(R.string.flag_charlie_descr)));
        flags.add(new Flag(3, R.drawable.flag_delta, R.drawable.flag_delta_thumb, R.drawable.semaphore_d, R.drawable.morse_d, context.getString(R.string.flag_delta), "D", FlagType.CHARACTER, context.getString(R.string.flag_delta_descr)));
        flags.add(new Flag(4, R.drawable.flag_echo, R.drawable.flag_echo_thumb, R.drawable.semaphore_e, R.drawable.morse_e, context.getString(R.string.flag_echo), "E", FlagType.CHARACTER, context.getString(R.string.flag_echo_descr)));
        flags.add(new Flag(5, R.drawable.flag_foxtrot, R.drawable.flag_foxtrot_thumb, R.drawable.semaphore_f, R.drawable.morse_f, context.getString(R.string.flag_foxtrot), "F", FlagType.CHARACTER, context.getString(R.string.flag_foxtrot_descr)));
        flags.add(new Flag(6, R.drawable.flag_golf, R.drawable.flag_golf_thumb, R.drawable.semaphore_g, R.drawable.morse_g, context.getString(R.string.flag_golf), "G", FlagType.CHARACTER, context.getString(R.string.flag_golf_descr)));
        flags.add(new Flag(7, R.drawable.flag_hotel, R.drawable.flag_hotel_thumb, R.drawable.semaphore_h, R.drawable.morse_h, context.getString(R.string.flag_hotel), "H", FlagType.CHARACTER, context.getString(R.string.flag_hotel_descr)));
        flags.add(new Flag(8, R.drawable.flag_india, R.drawable.flag_india_thumb, R.drawable.semaphore_i, R.drawable.morse_i, context.getString(R.string.flag_india), "I", FlagType.CHARACTER, context.getString(R.string.flag_india_descr)));
        flags.add(new Flag(9, R.drawable.flag_juliet, R.drawable.flag_juliet_thumb, R.drawable.semaphore_j, R.drawable.morse_j, context.getString(R.string.flag_juliet), "J", FlagType.CHARACTER, context.getString(R.string.flag_juliet_descr)));
        flags.add(new Flag(10, R.drawable.flag_kilo, R.drawable.flag_kilo_thumb, R.drawable.semaphore_k, R.drawable.morse_k, context.getString(R.string.flag_kilo), "K", FlagType.CHARACTER, context.getString(R.string.flag_kilo_descr)));
        flags.add(new Flag(11, R.drawable.flag_lima, R.drawable.flag_lima_thumb, R.drawable.semaphore_l, R.drawable.morse_l, context.getString(R.string.flag_lima), "L", FlagType.CHARACTER, context.getString(R.string.flag_lima_descr)));
        flags.add(new Flag(12, R.drawable.flag_mike, R.drawable.flag_mike_thumb, R.drawable.semaphore_m, R.drawable.morse_m, context.getString(R.string.flag_mike), "M", FlagType.CHARACTER, context.getString(R.string.flag_mike_descr)));
        flags.add(new Flag(13, R.drawable.flag_november, R.drawable.flag_november_thumb, R.drawable.semaphore_n, R.drawable.morse_n, context.getString(R.string.flag_november), "N", FlagType.CHARACTER, context.getString(R.string.flag_november_descr)));
        flags.add(new Flag(14, R.drawable.flag_oscar, R.drawable.flag_oscar_thumb, R.drawable.semaphore_o, R.drawable.morse_o, context.getString(R.string.flag_oscar), "O", FlagType.CHARACTER, context.getString(R.string.flag_oscar_descr)));
        flags.add(new Flag(15, R.drawable.flag_papa, R.drawable.flag_papa_thumb, R.drawable.semaphore_p, R.drawable.morse_p, context.getString(R.string.flag_papa), "P", FlagType.CHARACTER, context.getString(R.string.flag_papa_descr)));
        flags.add(new Flag(16, R.drawable.flag_quebec, R.drawable.flag_quebec_thumb, R.drawable.semaphore_q, R.drawable.morse_q, context.getString(R.string.flag_quebec), "Q", FlagType.CHARACTER, context.getString(R.string.flag_quebec_descr)));
        flags.add(new Flag(17, R.drawable.flag_romeo, R.drawable.flag_romeo_thumb, R.drawable.semaphore_r, R.drawable.morse_r, context.getString(R.string.flag_romeo), "R", FlagType.CHARACTER, context.getString(R.string.flag_romeo_descr)));
        flags.add(new Flag(18, R.drawable.flag_sierra, R.drawable.flag_sierra_thumb, R.drawable.semaphore_s, R.drawable.morse_s, context.getString(R.string.flag_sierra), "S", FlagType.CHARACTER, context.getString(R.string.flag_sierra_descr)));
        flags.add(new Flag(19, R.drawable.flag_tango, R.drawable.flag_tango_thumb, R.drawable.semaphore_t, R.drawable.morse_t, context.getString(R.string.flag_tango), "T", FlagType.CHARACTER, context.getString(R.string.flag_tango_descr)));
        flags.add(new Flag(20, R.drawable.flag_uniform, R.drawable.flag_uniform_thumb, R.drawable.semaphore_u, R.drawable.morse_u, context.getString(R.string.flag_uniform), "U", FlagType.CHARACTER, context.getString(R.string.flag_uniform_descr)));
        flags.add(new Flag(21, R.drawable.flag_victor, R.drawable.flag_victor_thumb, R.drawable.semaphore_v, R.drawable.morse_v, context.getString(R.string.flag_victor), "V", FlagType.CHARACTER, context.getString(R.string.flag_victor_descr)));
        flags.add(new Flag(22, R.drawable.flag_whiskey, R.drawable.flag_whiskey_thumb, R.drawable.semaphore_w, R.drawable.morse_w, context.getString(R.string.flag_whiskey), "W", FlagType.CHARACTER, context.getString(R.string.flag_whiskey_descr)));
        flags.add(new Flag(23, R.drawable.flag_xray, R.drawable.flag_xray_thumb, R.drawable.semaphore_x, R.drawable.morse_x, context.getString(R.string.flag_xray), "X", FlagType.CHARACTER, context.getString(R.string.flag_xray_descr)));
        flags.add(new Flag(24, R.drawable.flag_yankee, R.drawable.flag_yankee_thumb, R.drawable.semaphore_y, R.drawable.morse_y, context.getString(R.string.flag_yankee), "Y", FlagType.CHARACTER, context.getString(R.string.flag_yankee_descr)));
        // Zulu closes the alphabet at order 25; the numeric list continues from 26 so the two
        // lists can be merged and sorted without clashing orders.
        flags.add(new Flag(25, R.drawable.flag_zulu, R.drawable.flag_zulu_thumb, R.drawable.semaphore_z, R.drawable.morse_z, context.getString(R.string.flag_zulu), "Z", FlagType.CHARACTER, context.getString(R.string.flag_zulu_descr)));
        // Size is 26 and positions match order values, so in a sorted letter adapter getItem(i) is
        // the flag with order i.
        return flags;
    }

    /**
     * Returns 15 flags with order 26 to 40: digits 0 to 9, then the answering pennant and four
     * substitutes. Starting above the letters' range keeps a combined list sorted as letters,
     * digits, then specials.
     */
    public static List<Flag> createNumberFlagList(Context context) {
        List<Flag> flags = new ArrayList<>();
        // Digit flags point at semaphore_a through semaphore_j in digit order, so 0 shares the
        // semaphore picture of A and 9 that of J, while each digit has its own Morse drawable.
        flags.add(new Flag(26, R.drawable.flag_0, R.drawable.flag_0_thumb, R.drawable.semaphore_a, R.drawable.morse_0, context.getString(R.string.flag_zero), "0", FlagType.NUMERIC, context.getString(R.string.flag_zero_descr)));
        flags.add(new Flag(27, R.drawable.flag_1, R.drawable.flag_1_thumb, R.drawable.semaphore_b, R.drawable.morse_1, context.getString(R.string.flag_one), "1", FlagType.NUMERIC, context.getString(R.string.flag_one_descr)));
        flags.add(new Flag(28, R.drawable.flag_2, R.drawable.flag_2_thumb, R.drawable.semaphore_c, R.drawable.morse_2, context.getString(R.string.flag_two), "2", FlagType.NUMERIC, context.getString(R.string.flag_two_descr)));
        flags.add(new Flag(29, R.drawable.flag_3, R.drawable.flag_3_thumb, R.drawable.semaphore_d, R.drawable.morse_3, context.getString(R.string.flag_three), "3", FlagType.NUMERIC, context.getString(R.string.flag_three_descr)));
        flags.add(new Flag(30, R.drawable.flag_4, R.drawable.flag_4_thumb, R.drawable.semaphore_e, R.drawable.morse_4, context.getString(R.string.flag_four), "4", FlagType.NUMERIC, context.getString(R.string.flag_fout_descr)));
        flags.add(new Flag(31, R.drawable.flag_5, R.drawable.flag_5_thumb, R.drawable.semaphore_f, R.drawable.morse_5, context.getString(R.string.flag_five), "5", FlagType.NUMERIC, context.getString(R.string.flag_five_descr)));
        flags.add(new Flag(32, R.drawable.flag_6, R.drawable.flag_6_thumb, R.drawable.semaphore_g, R.drawable.morse_6, context.getString(R.string.flag_six), "6", FlagType.NUMERIC, context.getString(R.string.flag_six_descr)));
        flags.add(new Flag(33, R.drawable.flag_7, R.drawable.flag_7_thumb, R.drawable.semaphore_h, R.drawable.morse_7, context.getString(R.string.flag_seven), "7", FlagType.NUMERIC, context.getString(R.string.flag_seven_descr)));
        flags.add(new Flag(34, R.drawable.flag_8, R.drawable.flag_8_thumb, R.drawable.semaphore_i, R.drawable.morse_8, context.getString(R.string.flag_eight), "8", FlagType.NUMERIC, context.getString(R.string.flag_eight_descr)));
        flags.add(new Flag(35, R.drawable.flag_9, R.drawable.flag_9_thumb, R.drawable.semaphore_j, R.drawable.morse_9, context.getString(R.string.flag_nine), "9", FlagType.NUMERIC, context.getString(R.string.flag_nine_descr)));
        // The special flags use the seven-argument constructor, so their semaphore and Morse ids
        // are -1 and code that shows those pictures must skip them; their two-character short
        // names such as AP and 1S still feed the letter tiles.
        flags.add(new Flag(36, R.drawable.flag_answering_pennant, R.drawable.flag_answering_pennant_thumb, context.getString(R.string.flag_answering_pennant), "AP", FlagType.NUMERIC, context.getString(R.string.flag_answering_pennant_descr)));
        // Names come from separate string resources; if two resolved to the same text those flags
        // would count as equal, since Flag equality and the adapter's item ids both use the name.
        flags.add(new Flag(37, R.drawable.flag_first_substitute, R.drawable.flag_first_substitute_thumb, context.getString(R.string.flag_first_substitude), "1S", FlagType.NUMERIC, context.getString(R.string.flag_first_substitude_descr)));
        flags.add(new Flag(38, R.drawable.flag_second_substitute, R.drawable.flag_second_substitute_thumb, context.getString(R.string.flag_second_substitude), "2S", FlagType.NUMERIC, context.getString(R.string.flag_second_substitude_descr)));
        flags.add(new Flag(39, R.drawable.flag_third_substitute, R.drawable.flag_third_substitute_thumb, context.getString(R.string.flag_third_substitude), "3S", FlagType.NUMERIC, context.getString(R.string.flag_third_substitude_descr)));
        // Order 40 is the highest in use, keeping compareTo's subtraction far from overflow.
        flags.add(new Flag(40, R.drawable.flag_fourth_substitute, R.drawable.flag_fourth_substitute_thumb, context.getString(R.string.flag_fourth_substitute), "4S", FlagType.NUMERIC, context.getString(R.string.flag_fourth_substitude_descr)));
        // Size 15; positions 0 to 14 hold orders 26 to 40, so in a sorted numeric adapter position
        // i has order i + 26, e.g. position 10 is AP at 36.
        return flags;
    }

    /**
     * Concatenates the two lists, 26 + 15 = 41 flags, already ascending because letter orders 0 to
     * 25 precede 26 to 40; each call rebuilds every Flag and rereads every string.
     */
    public static List<Flag> createAllFlagsList(Context context) {
        List<Flag> allFlags = new ArrayList<>();
        allFlags.addAll(createLetterFlagList(context));
        allFlags.addAll(createNumberFlagList(context));
        // The returned list is mutable and shares no Flag instances with earlier calls.
        return allFlags;
    }

}

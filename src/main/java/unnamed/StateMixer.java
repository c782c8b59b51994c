/*
 * Runs one fixed sequence of AND, OR, XOR and AND-NOT steps over the lanes of a LaneState and
 * writes every result back into that same object. StateMixer keeps the LaneState it was
 * constructed with, and transform works on nothing else, so callers see the outcome only through
 * that shared state. The steps take two forms: some XOR a finished value into a lane that carries
 * on (lane7, lane2, lane34, lane57 and others), while others reuse a lane as scratch many times.
 * For a scratch lane, each read depends on which assignment came last. A second call on the same
 * state starts from what the first call left, so the order of calls matters.
 */
package unnamed;

/**
 * Each instance stays bound to one LaneState for its whole life. Mixers built on the same
 * LaneState act on the same lanes, and each transform call starts from what earlier calls on that
 * state left behind.
 */
final class StateMixer implements BlockTransform {

    /**
     * A final reference to the caller's state object. The mixer writes straight into its fields
     * and makes no copy, so any other holder of the same LaneState sees every update.
     */
    private final LaneState state;

    /**
     * Stores the reference without any check. A null state is accepted here, and the first field
     * access in transform then throws NullPointerException.
     */
    StateMixer(LaneState state) {
        this.state = state;
    }

    // Mixes the lanes of the shared state in place; the byte arrays are not read.
    @Override
    public final void transform(byte[] block, byte[] result) {
            // This pair shows a pattern used throughout: a scratch lane takes a mask, and the mask
            // is then XORed into a lane that carries on. Here lane149 gains lane29 & ~lane45. For
            // lane29 = 0b1100 and lane45 = 0b1010 that is 0b0100.
            state.lane118 = state.lane29 & ~state.lane45;
            state.lane149 = state.lane118 ^ state.lane149;
            // The lane118 scratch from the first statement has already been folded into lane149, so it can be
            // overwritten here. The new value stays in lane118 until a later statement reads it.
            state.lane118 = state.lane53 | state.lane45;
            // lane118 now holds lane103 ^ (lane53 | lane45). No line reads it again until lane37
            // has been updated.
            state.lane118 = state.lane103 ^ state.lane118;
            // lane88 = lane45 ^ lane29 feeds lane141 and lane77 right away. It is then left
            // untouched until the lane88 = lane37 | lane88 step much further down, so no line in
            // between may reuse lane88.
            state.lane88 = state.lane45 ^ state.lane29;
            // lane141 now holds the three-way XOR lane45 ^ lane29 ^ lane53. It is kept until
            // lane37 is XORed into it.
            state.lane141 = state.lane88 ^ state.lane53;
            state.lane77 = state.lane88 & ~state.lane53;
            // The next three statements leave lane140 = lane139 & lane53. Example: lane139 = 0b1100 and
            // lane53 = 0b1010 give 0b1100 & ~0b1010 = 0b0100, then 0b1100 ^ 0b0100 = 0b1000, which
            // is 0b1100 & 0b1010.
            state.lane139 = state.lane45 & state.lane29;
            state.lane140 = state.lane139 & ~state.lane53;
            state.lane140 = state.lane139 ^ state.lane140;
            state.lane159 = state.lane53 | state.lane139;
            state.lane159 = state.lane103 ^ state.lane159;
            // This is the same expression as the first lane159 line above, but lane159 was then changed. So
            // lane112 keeps the value without the lane103 XOR.
            state.lane112 = state.lane53 | state.lane139;
            // lane29 & ~(lane45 & lane29) reduces to lane29 & ~lane45, the same value the first
            // line put into lane118. Example: lane29 = 0b1100 and lane45 = 0b1010 give lane139 =
            // 0b1000 and lane104 = 0b0100. lane104 is read again in the lane98 chain.
            state.lane104 = state.lane29 & ~state.lane139;
            state.lane67 = state.lane53 | state.lane104;
            state.lane67 = state.lane103 ^ state.lane67;
            // lane164 and lane129 both start from lane139 & ~lane53 but XOR in different lanes
            // (lane45 and lane29). lane164 is read once, by the lane146 update, before it is
            // reused. lane129 waits for the lane88 chain.
            state.lane164 = state.lane139 & ~state.lane53;
            state.lane164 = state.lane45 ^ state.lane164;
            state.lane129 = state.lane139 & ~state.lane53;
            state.lane129 = state.lane29 ^ state.lane129;
            // lane82 becomes lane99 ^ (lane82 & ~lane34) and is the XOR term that ends the lane72
            // chain, whose result goes into lane7. lane34 and lane50 are read here with their
            // entry values. Both are updated only much later.
            state.lane82 &= ~state.lane34;
            state.lane82 = state.lane99 ^ state.lane82;
            state.lane72 = state.lane34 | state.lane72;
            state.lane72 = state.lane100 ^ state.lane72;
            state.lane72 = state.lane50 & ~state.lane72;
            state.lane72 = state.lane82 ^ state.lane72;
            state.lane7 = state.lane72 ^ state.lane7;
            // The new lane72 runs through a cascade in which lane133, lane73, lane85 and lane25
            // are each XORed with the lane updated just before them. Each of the four new values
            // holds the lane2 ^ (lane26 & lane34) term exactly once. lane25 also absorbs the entry
            // values of the other three.
            state.lane72 = state.lane26 & state.lane34;
            state.lane72 = state.lane2 ^ state.lane72;
            state.lane133 = state.lane72 ^ state.lane133;
            state.lane73 = state.lane133 ^ state.lane73;
            state.lane85 = state.lane73 ^ state.lane85;
            state.lane25 = state.lane85 ^ state.lane25;
            // lane85 is reused as soon as it has been folded into lane25. The lane17 & ~lane25 it
            // gets here stays until the lane85 = lane48 ^ lane85 step in the lane1 section.
            state.lane85 = state.lane17 & ~state.lane25;
            // The next two lines produce the same value. lane73 keeps it, while lane133 is reduced
            // further on the next lines.
            state.lane73 = state.lane25 | state.lane17;
            state.lane133 = state.lane25 | state.lane17;
            // (lane25 | lane17) ^ lane17 equals lane25 & ~lane17. Example: lane25 = 0b1100 and
            // lane17 = 0b1010 give 0b1110 ^ 0b1010 = 0b0100. lane133 is then masked by lane33 and
            // lane9 and held until a later lane73 value is folded into it.
            state.lane133 = state.lane17 ^ state.lane133;
            state.lane133 = state.lane33 & ~state.lane133;
            state.lane133 &= ~state.lane9;
            state.lane106 = state.lane25 | state.lane106;
            // This is the same cascade shape as the lane72 one above. lane117 = lane155 ^ (lane117
            // & ~lane34) is XORed into lane132, and lane132 into lane57.
            state.lane117 &= ~state.lane34;
            state.lane117 = state.lane155 ^ state.lane117;
            state.lane132 = state.lane117 ^ state.lane132;
            state.lane57 = state.lane132 ^ state.lane57;
            // lane57 was updated just above. Every later read of lane57 in this round, up to its
            // next update near the end, sees that new value.
            state.lane132 = state.lane57 & state.lane41;
            state.lane147 = state.lane132 ^ state.lane147;
            // lane3 is used as a mask from here on with its entry value. It only changes
            // much later, so the reads after that change see a different lane3.
            state.lane147 |= state.lane3;
            state.lane147 = state.lane57 ^ state.lane147;
            // lane132 ^ (lane33 & lane132) equals lane132 & ~lane33. Example: lane132 = 0b1100 and
            // lane33 = 0b1010 give 0b1100 ^ 0b1000 = 0b0100. lane102 takes this value, is ORed
            // with lane25 and later collects lane72 before it enters lane81.
            state.lane117 = state.lane33 & state.lane132;
            state.lane117 = state.lane132 ^ state.lane117;
            state.lane102 = state.lane117 ^ state.lane102;
            state.lane102 = state.lane25 | state.lane102;
            // Since lane132 is lane57 & lane41, lane41 & ~lane132 reduces to lane41 & ~lane57.
            // lane155 and lane72 then get the same lane33 & ~lane117. lane72 is narrowed by lane3
            // at once, while lane155 keeps the value until lane66 is combined with it.
            state.lane117 = state.lane41 & ~state.lane132;
            state.lane155 = state.lane33 & ~state.lane117;
            state.lane72 = state.lane33 & ~state.lane117;
            state.lane72 = state.lane3 & ~state.lane72;
            state.lane82 = state.lane117 ^ state.lane33;
            state.lane100 = state.lane41 & ~state.lane57;
            state.lane100 = state.lane33 & state.lane100;
            state.lane99 = state.lane3 & ~state.lane100;
            // After lane119 takes lane57, the next four lines leave lane74 = lane49 | ((lane3 |
            // lane25) & ~lane119), because (a | b) ^ a equals b & ~a. Example: lane119 = 0b1100
            // and lane3 | lane25 = 0b1010 give 0b1110 ^ 0b1100 = 0b0010.
            state.lane119 = state.lane57 ^ state.lane119;
            state.lane74 = state.lane119 | state.lane3;
            state.lane74 = state.lane25 | state.lane74;
            state.lane74 = state.lane119 ^ state.lane74;
            state.lane74 = state.lane49 | state.lane74;
            state.lane119 = state.lane33 & state.lane57;
            state.lane56 = state.lane119 & ~state.lane3;
            state.lane124 = state.lane57 & ~state.lane41;
            state.lane154 = state.lane124 ^ state.lane154;
            state.lane124 = state.lane3 & state.lane154;
            state.lane124 = state.lane25 | state.lane124;
            // lane138 = lane57 | lane41 is kept for the lane99 and second lane124 chains. lane66
            // absorbs it and is folded through lane72 into lane102. Only then is lane66 reset to
            // lane57 ^ lane41.
            state.lane138 = state.lane57 | state.lane41;
            state.lane66 = state.lane138 ^ state.lane66;
            state.lane72 = state.lane66 ^ state.lane72;
            state.lane102 = state.lane72 ^ state.lane102;
            state.lane99 = state.lane138 ^ state.lane99;
            state.lane99 &= ~state.lane25;
            // lane72 was last read a few lines above, so it is free to be reused here. It is read again
            // further down before its next overwrite.
            state.lane72 = state.lane3 & ~state.lane57;
            state.lane66 = state.lane57 ^ state.lane41;
            // This eight-step chain puts lane33, lane3, lane25 and lane49 masks between XORs with
            // lane117, lane119, lane56 and lane102. Its result goes into lane105.
            state.lane81 = state.lane33 & state.lane66;
            state.lane81 = state.lane117 ^ state.lane81;
            state.lane81 = state.lane3 & ~state.lane81;
            state.lane81 = state.lane119 ^ state.lane81;
            state.lane81 &= ~state.lane25;
            state.lane81 = state.lane56 ^ state.lane81;
            state.lane81 = state.lane49 | state.lane81;
            state.lane81 = state.lane102 ^ state.lane81;
            state.lane105 = state.lane81 ^ state.lane105;
            state.lane143 = state.lane66 ^ state.lane143;
            state.lane143 ^= state.lane3;
            // lane155 is rebuilt three times in a row, and each version is used up before the next
            // one starts. The first goes into lane106, the second into lane99 and the third into
            // lane124. lane82 is the XOR term for the first two.
            state.lane155 = state.lane66 ^ state.lane155;
            state.lane155 &= ~state.lane3;
            state.lane155 = state.lane82 ^ state.lane155;
            state.lane106 = state.lane155 ^ state.lane106;
            state.lane155 = state.lane3 & state.lane66;
            state.lane155 = state.lane82 ^ state.lane155;
            state.lane99 = state.lane155 ^ state.lane99;
            state.lane155 = state.lane33 & state.lane66;
            state.lane155 = state.lane132 ^ state.lane155;
            state.lane155 |= state.lane3;
            state.lane155 = state.lane154 ^ state.lane155;
            // lane124 still holds lane25 | (lane3 & lane154). After the lane155 XOR it is masked
            // by lane49 and XORed with lane106, which by now carries both its lane25 OR and the
            // first lane155 value.
            state.lane124 = state.lane155 ^ state.lane124;
            state.lane124 &= ~state.lane49;
            state.lane124 = state.lane106 ^ state.lane124;
            // lane0 is updated only here. All later masks with lane0 see the
            // updated value.
            state.lane0 = state.lane124 ^ state.lane0;
            // The second lane124 chain nests as lane143 ^ ((lane100 ^ ((lane138 ^ (lane33 &
            // ~lane66)) | lane3)) & ~lane25). Its result goes into lane74, and lane74 then into
            // lane14.
            state.lane124 = state.lane33 & ~state.lane66;
            state.lane124 = state.lane138 ^ state.lane124;
            state.lane124 |= state.lane3;
            state.lane124 = state.lane100 ^ state.lane124;
            state.lane124 &= ~state.lane25;
            state.lane124 = state.lane143 ^ state.lane124;
            state.lane74 = state.lane124 ^ state.lane74;
            state.lane14 = state.lane74 ^ state.lane14;
            // lane72 still holds lane3 & ~lane57, and lane144 is XORed into it after taking
            // lane66. The chain masks with lane25 and lane49 around an XOR with lane147 and ends
            // on lane99. The result becomes the new lane36.
            state.lane144 = state.lane66 ^ state.lane144;
            state.lane72 = state.lane144 ^ state.lane72;
            state.lane72 = state.lane25 | state.lane72;
            state.lane72 = state.lane147 ^ state.lane72;
            state.lane72 |= state.lane49;
            state.lane72 = state.lane99 ^ state.lane72;
            state.lane36 = state.lane72 ^ state.lane36;
            // lane72 = lane6 | lane36 reads the lane36 just updated. lane72 then stays untouched
            // through the lane48 and lane19 sections and is next read when lane59 is XORed into
            // it.
            state.lane72 = state.lane6 | state.lane36;
            // lane59 starts from its entry value. Later on it is scratch.
            state.lane59 = state.lane130 | state.lane59;
            state.lane59 = state.lane18 ^ state.lane59;
            state.lane48 = state.lane59 ^ state.lane48;
            // lane48 was updated just above and is read as a mask for a long stretch. A later step
            // replaces it, and from then on lane48 is scratch.
            state.lane70 &= state.lane48;
            state.lane70 = state.lane123 ^ state.lane70;
            state.lane150 = state.lane48 & ~state.lane150;
            state.lane150 = state.lane122 ^ state.lane150;
            state.lane150 &= ~state.lane86;
            state.lane131 = state.lane48 & ~state.lane131;
            state.lane131 = state.lane153 ^ state.lane131;
            state.lane93 = state.lane48 & ~state.lane93;
            state.lane93 = state.lane114 ^ state.lane93;
            state.lane93 = state.lane86 | state.lane93;
            // lane93 takes the lane114 term, goes through an OR with lane86 and then an XOR with
            // lane70, and the sum becomes the new lane37. The block that follows uses that lane37
            // as its mask again and again.
            state.lane93 = state.lane70 ^ state.lane93;
            state.lane37 = state.lane93 ^ state.lane37;
            // lane93 is reset to lane7 & ~(lane157 ^ (lane37 | lane103)). This reads the entry
            // value of lane157 before lane157 is rebuilt two lines down.
            state.lane93 = state.lane37 | state.lane103;
            state.lane93 = state.lane157 ^ state.lane93;
            state.lane93 = state.lane7 & ~state.lane93;
            state.lane141 ^= state.lane37;
            state.lane157 = state.lane37 & ~state.lane146;
            state.lane157 = state.lane140 ^ state.lane157;
            // lane157 is lane140 ^ (lane37 & ~lane146), where lane140 still holds lane139 &
            // lane53. This pair reduces lane157 ^ (lane157 & lane7) to lane157 & ~lane7. Example:
            // lane157 = 0b1100 and lane7 = 0b1010 give 0b1100 ^ 0b1000 = 0b0100. lane61 then masks
            // it into lane70, which waits for the lane88 chain.
            state.lane70 = state.lane157 & state.lane7;
            state.lane70 = state.lane157 ^ state.lane70;
            state.lane70 = state.lane61 & ~state.lane70;
            // lane112 here, and lane98 further on, both take the form lane77 ^ (lane37 | X) before
            // a lane7 mask. Both use lane77 = lane88 & ~lane53 from the start.
            state.lane112 = state.lane37 | state.lane112;
            state.lane112 = state.lane77 ^ state.lane112;
            state.lane112 = state.lane7 & state.lane112;
            // lane159 still holds lane103 ^ (lane53 | lane139) from the start. Its lane37 bits are
            // cleared, the entry value of lane89 is XORed in and lane7 masks the result. The new
            // lane118 is then XORed in.
            state.lane159 &= ~state.lane37;
            state.lane159 = state.lane89 ^ state.lane159;
            state.lane159 = state.lane7 & ~state.lane159;
            // This reads the lane118 left by its lane103 XOR near the start; the steps before it do not matter here.
            state.lane118 = state.lane37 & ~state.lane118;
            state.lane118 = state.lane146 ^ state.lane118;
            state.lane159 = state.lane118 ^ state.lane159;
            // lane158 and lane140 both take the form K ^ (X & ~lane37), with K = lane53 and
            // lane139. lane93 collects lane158, is masked by lane61 and then collects lane140.
            // That total is the update for lane2.
            state.lane158 &= ~state.lane37;
            state.lane158 = state.lane53 ^ state.lane158;
            state.lane93 = state.lane158 ^ state.lane93;
            state.lane93 = state.lane61 & state.lane93;
            // lane140 still holds lane139 & lane53. After its lane37 bits are cleared, the XOR
            // with lane139 leaves lane139 & ~(lane53 & ~lane37). Example: lane139 = 0b1100, lane53
            // = 0b1010 and lane37 = 0b0010 give lane140 = 0b1000, then 0b1100 ^ 0b1000 = 0b0100.
            state.lane140 &= ~state.lane37;
            state.lane140 = state.lane139 ^ state.lane140;
            state.lane140 = state.lane7 & ~state.lane140;
            state.lane140 = state.lane141 ^ state.lane140;
            state.lane93 = state.lane140 ^ state.lane93;
            state.lane2 = state.lane93 ^ state.lane2;
            // The lane93, lane140 and lane158 lines below put the same value into three lanes. Each is then combined
            // differently later, so they must not be merged.
            state.lane93 = state.lane135 | state.lane2;
            state.lane140 = state.lane135 | state.lane2;
            state.lane141 = state.lane135 & ~state.lane2;
            state.lane158 = state.lane135 | state.lane2;
            // (lane2 | lane135) ^ lane135 equals lane2 & ~lane135. So lane118 and lane141 (lane135
            // & ~lane2) hold the two one-sided parts of lane2 ^ lane135, using the new lane2. Both
            // are read again only in the lane26 section near the end.
            state.lane118 = state.lane2 | state.lane135;
            state.lane118 = state.lane135 ^ state.lane118;
            // lane103 is read and overwritten here because its first value, used near the start, is no
            // longer needed after the lane93 = lane37 | lane103 step.
            state.lane103 = state.lane37 | state.lane103;
            state.lane103 = state.lane149 ^ state.lane103;
            // lane67 becomes lane146 ^ (lane37 | lane67) and is added to lane112, which completes
            // lane112 for the lane98 chain. lane67 is then reused for lane21 & ~lane37, the same
            // value lane164 gets a few lines down.
            state.lane67 = state.lane37 | state.lane67;
            state.lane67 = state.lane146 ^ state.lane67;
            state.lane112 = state.lane67 ^ state.lane112;
            state.lane67 = state.lane21 & ~state.lane37;
            state.lane146 &= ~state.lane37;
            state.lane146 = state.lane164 ^ state.lane146;
            // The following lines combine lane37, lane5, lane21 and lane29 through a chain of scratch
            // lanes (lane164, lane149, lane89, lane114, lane157). lane89 is rewritten five times
            // in this stretch, so each read depends on exactly which assignment came last.
            state.lane164 = state.lane37 | state.lane5;
            state.lane149 = state.lane21 & state.lane164;
            state.lane89 = state.lane21 & state.lane164;
            state.lane164 &= ~state.lane5;
            state.lane149 = state.lane164 ^ state.lane149;
            state.lane149 = state.lane29 & ~state.lane149;
            state.lane164 = state.lane21 & ~state.lane37;
            state.lane157 = state.lane21 & state.lane37;
            // lane114 = lane5 & ~lane37. XORed into lane89 it gives (lane21 & (lane37 | lane5)) ^
            // (lane5 & ~lane37), which is XORed into lane101 and masked by lane84.
            state.lane114 = state.lane5 & ~state.lane37;
            state.lane89 = state.lane114 ^ state.lane89;
            state.lane101 = state.lane89 ^ state.lane101;
            state.lane101 = state.lane84 & state.lane101;
            state.lane114 = state.lane21 & state.lane114;
            state.lane114 = state.lane5 ^ state.lane114;
            // With lane89 = lane37 & lane5 and lane157 = lane21 & lane37, lane89 ^ lane157 equals
            // lane37 & (lane5 ^ lane21). Example: lane37 = 0b1100, lane5 = 0b1010 and lane21 =
            // 0b0110 give 0b1000 ^ 0b0100 = 0b1100.
            state.lane89 = state.lane37 & state.lane5;
            state.lane157 = state.lane89 ^ state.lane157;
            state.lane157 = state.lane29 & ~state.lane157;
            state.lane157 = state.lane114 ^ state.lane157;
            state.lane153 = state.lane21 & state.lane89;
            state.lane153 = state.lane29 & ~state.lane153;
            state.lane153 = state.lane120 ^ state.lane153;
            state.lane101 = state.lane153 ^ state.lane101;
            // lane153 must be computed before the next line overwrites lane101, because both lines read
            // lane101.
            state.lane153 = state.lane101 | state.lane121;
            state.lane101 = state.lane121 & state.lane101;
            // lane21 & ~lane89 is computed twice. lane120 takes it behind a lane29 mask. lane122
            // takes it with lane37 XORed in and then goes into lane96 behind a lane84 mask.
            state.lane120 = state.lane21 & ~state.lane89;
            state.lane120 = state.lane29 & ~state.lane120;
            state.lane122 = state.lane21 & ~state.lane89;
            state.lane122 = state.lane37 ^ state.lane122;
            state.lane96 = state.lane122 ^ state.lane96;
            state.lane96 = state.lane84 & ~state.lane96;
            // lane164 becomes (lane21 & ~lane37) ^ (lane37 & lane5). The two terms never share a
            // set bit, because one needs lane37 clear and the other set, so this XOR acts as an
            // OR.
            state.lane164 = state.lane89 ^ state.lane164;
            state.lane122 = state.lane29 & state.lane164;
            state.lane122 = state.lane114 ^ state.lane122;
            state.lane122 = state.lane84 & ~state.lane122;
            state.lane164 = state.lane29 & state.lane164;
            // lane5 & ~(lane37 & lane5) reduces to lane5 & ~lane37. XORed into lane67 (lane21 &
            // ~lane37), it gives (lane21 ^ lane5) & ~lane37.
            state.lane89 = state.lane5 & ~state.lane89;
            state.lane67 = state.lane89 ^ state.lane67;
            state.lane164 = state.lane67 ^ state.lane164;
            state.lane164 = state.lane84 & ~state.lane164;
            state.lane164 = state.lane157 ^ state.lane164;
            // lane89 = lane37 ^ (lane21 & ~lane89) goes into lane149 and from there into lane96.
            // It is read once more, for lane120, before it is reset from the lane32 masks.
            state.lane89 = state.lane21 & ~state.lane89;
            state.lane89 = state.lane37 ^ state.lane89;
            state.lane149 = state.lane89 ^ state.lane149;
            state.lane96 = state.lane149 ^ state.lane96;
            // lane121 splits lane96 the same way it split lane101 above: one side takes X |
            // lane121 and the other lane121 & X, and here each side is XORed with lane164. lane149
            // also takes lane48 and then masks lane158, which still holds lane135 | lane2.
            state.lane149 = state.lane96 | state.lane121;
            state.lane149 = state.lane164 ^ state.lane149;
            state.lane149 ^= state.lane48;
            state.lane158 = state.lane149 & ~state.lane158;
            state.lane96 = state.lane121 & state.lane96;
            state.lane96 = state.lane164 ^ state.lane96;
            state.lane34 = state.lane96 ^ state.lane34;
            // This uses lane34 just after it was updated on the previous line, not its entry value.
            state.lane96 = state.lane118 & ~state.lane34;
            // lane122 collects lane120 and is then added to both lane101 and lane153, so the same
            // term reaches both lane52 and lane62.
            state.lane120 = state.lane89 ^ state.lane120;
            state.lane122 = state.lane120 ^ state.lane122;
            state.lane101 = state.lane122 ^ state.lane101;
            state.lane52 = state.lane101 ^ state.lane52;
            state.lane153 = state.lane122 ^ state.lane153;
            state.lane62 = state.lane153 ^ state.lane62;
            // The next two lines give lane153 = lane62 | lane0. Example: lane62 = 0b1010 and lane0
            // = 0b0110 give (0b1010 & ~0b0110) ^ 0b0110 = 0b1000 ^ 0b0110 = 0b1110.
            state.lane153 = state.lane62 & ~state.lane0;
            state.lane153 = state.lane0 ^ state.lane153;
            state.lane122 = state.lane62 & state.lane0;
            // lane88 still holds lane45 ^ lane29 from the start, and lane129 its lane29-based
            // value. The chain ends on lane146 and is added to lane70, whose total becomes the new
            // lane22.
            state.lane88 = state.lane37 | state.lane88;
            state.lane88 = state.lane129 ^ state.lane88;
            state.lane88 = state.lane7 & ~state.lane88;
            state.lane88 = state.lane146 ^ state.lane88;
            state.lane70 = state.lane88 ^ state.lane70;
            state.lane22 = state.lane70 ^ state.lane22;
            // The lane98 chain runs lane77 ^ (lane37 | lane98), a lane7 mask, an XOR with lane104
            // (lane29 & ~lane45), a lane61 mask and an XOR with lane112. The result is the update
            // for lane4.
            state.lane98 = state.lane37 | state.lane98;
            state.lane98 = state.lane77 ^ state.lane98;
            state.lane98 = state.lane7 & ~state.lane98;
            state.lane98 = state.lane104 ^ state.lane98;
            state.lane98 = state.lane61 & ~state.lane98;
            state.lane98 = state.lane112 ^ state.lane98;
            state.lane4 = state.lane98 ^ state.lane4;
            // The next nine lines derive masks from lane4 (just updated) and lane20. The last one gives
            // (lane20 | lane4) & ~lane20 = lane4 & ~lane20, the same value as the lane104 line.
            // Example: lane4 = 0b1100 and lane20 = 0b1010 give 0b0100 for both.
            state.lane98 = state.lane4 & state.lane20;
            // lane20 & ~(lane4 & lane20) reduces to lane20 & ~lane4, so lane112 and lane70 three
            // lines down hold the same value.
            state.lane112 = state.lane20 & ~state.lane98;
            state.lane104 = state.lane4 & ~state.lane20;
            state.lane77 = state.lane104 & ~state.lane36;
            state.lane70 = state.lane20 & ~state.lane4;
            state.lane88 = state.lane36 & state.lane70;
            state.lane146 = state.lane4 ^ state.lane20;
            state.lane129 = state.lane20 | state.lane4;
            state.lane101 = state.lane129 & ~state.lane20;
            // lane139 still holds lane45 & lane29. The chain ORs in lane37, XORs the entry value
            // of lane113, masks with lane7, XORs lane103, masks with lane61 and ends on lane159.
            // The result is added to lane16.
            state.lane139 = state.lane37 | state.lane139;
            state.lane139 = state.lane113 ^ state.lane139;
            state.lane139 &= state.lane7;
            state.lane139 = state.lane103 ^ state.lane139;
            state.lane139 &= state.lane61;
            state.lane139 = state.lane159 ^ state.lane139;
            state.lane16 = state.lane139 ^ state.lane16;
            // Two more lane48 pairs follow: lane107 with lane13 behind an OR with lane86, and
            // lane111 with lane110 using lane48 & lane111. lane111 flows through lane150 into
            // lane15. lane107 waits for the lane115 pair before it updates lane19.
            state.lane107 = state.lane48 & ~state.lane107;
            state.lane107 = state.lane13 ^ state.lane107;
            state.lane107 = state.lane86 | state.lane107;
            state.lane111 = state.lane48 & state.lane111;
            state.lane111 = state.lane110 ^ state.lane111;
            state.lane150 = state.lane111 ^ state.lane150;
            state.lane15 = state.lane150 ^ state.lane15;
            // lane150 is recomputed from the lane15 updated on the previous line. The older lane150 has
            // already been folded in just before that.
            state.lane150 = state.lane15 ^ state.lane39;
            // lane150 = lane15 ^ lane39 feeds lane111 = lane151 ^ (lane150 & lane31), which is
            // added to lane71. lane150 itself is kept for the lane103 line further down.
            state.lane111 = state.lane150 & state.lane31;
            state.lane111 = state.lane151 ^ state.lane111;
            state.lane71 = state.lane111 ^ state.lane71;
            // lane61 | (lane15 & ~lane61) equals lane15 | lane61, so lane151 ends as (lane15 |
            // lane61) & ~lane39. Example: lane15 = 0b1100 and lane61 = 0b1010 give lane111 =
            // 0b0100 and lane61 | lane111 = 0b1110.
            state.lane111 = state.lane15 & ~state.lane61;
            state.lane151 = state.lane61 | state.lane111;
            state.lane151 &= ~state.lane39;
            // The next two lines leave lane110 = lane111 & lane39, since x ^ (x & ~y) = x & y.
            state.lane110 = state.lane111 & ~state.lane39;
            state.lane110 = state.lane111 ^ state.lane110;
            state.lane110 &= state.lane31;
            // lane13 = lane31 & (lane111 ^ lane39), and lane111 then becomes lane39 | (lane15 &
            // ~lane61). Both wait for later steps that add lane103 and lane142 to them.
            state.lane13 = state.lane111 ^ state.lane39;
            state.lane13 = state.lane31 & state.lane13;
            state.lane111 = state.lane39 | state.lane111;
            // lane139 here holds lane15 ^ lane61. This replaces the earlier lane139 value, which was
            // already folded into lane16 right after it was computed.
            state.lane139 = state.lane15 ^ state.lane61;
            state.lane136 = state.lane139 ^ state.lane136;
            // The first and fourth lines below compute the same expression. The first is absorbed into lane68
            // before the fourth overwrites lane159, so both are needed.
            state.lane159 = state.lane15 & ~state.lane39;
            state.lane68 = state.lane159 ^ state.lane68;
            state.lane68 &= ~state.lane23;
            state.lane159 = state.lane15 & ~state.lane39;
            state.lane159 = state.lane139 ^ state.lane159;
            state.lane159 &= state.lane31;
            state.lane159 = state.lane151 ^ state.lane159;
            state.lane159 = state.lane23 | state.lane159;
            // The lane159 line above has used the previous lane151. The new lane15 | lane61 feeds
            // lane103 = lane150 ^ (lane31 & ~lane151), which goes into lane79. lane151 then
            // becomes lane15 ^ (lane39 | lane15 | lane61), which is (lane39 | lane61) & ~lane15.
            state.lane151 = state.lane15 | state.lane61;
            state.lane103 = state.lane31 & ~state.lane151;
            state.lane103 = state.lane150 ^ state.lane103;
            state.lane79 = state.lane103 ^ state.lane79;
            state.lane151 = state.lane39 | state.lane151;
            state.lane151 = state.lane15 ^ state.lane151;
            state.lane103 = state.lane61 & ~state.lane15;
            // lane61 & ~(lane61 & ~lane15) reduces to lane61 & lane15. Example: lane61 = 0b1100
            // and lane15 = 0b1010 give lane103 = 0b0100 and lane150 = 0b1000. The chain then ORs
            // lane39, XORs lane103, masks with lane31 and XORs lane139, and the result goes into
            // lane160.
            state.lane150 = state.lane61 & ~state.lane103;
            state.lane150 = state.lane39 | state.lane150;
            state.lane150 = state.lane103 ^ state.lane150;
            state.lane150 = state.lane31 & state.lane150;
            state.lane150 = state.lane139 ^ state.lane150;
            state.lane160 = state.lane150 ^ state.lane160;
            // The lane76 chain clears the lane23 bits of lane103 ^ lane76, XORs lane110, masks
            // with lane7 and XORs lane79. The result is the update for lane32.
            state.lane76 = state.lane103 ^ state.lane76;
            state.lane76 &= ~state.lane23;
            state.lane76 = state.lane110 ^ state.lane76;
            state.lane76 = state.lane7 & ~state.lane76;
            state.lane76 = state.lane79 ^ state.lane76;
            state.lane32 = state.lane76 ^ state.lane32;
            // The next ten lines derive masks from the new lane32 and lane16. The first two give
            // lane79 = lane32 & lane16, the same value as lane150 two lines later.
            state.lane76 = state.lane32 & ~state.lane16;
            state.lane79 = state.lane32 & ~state.lane76;
            state.lane110 = state.lane0 | state.lane32;
            state.lane150 = state.lane32 & state.lane16;
            state.lane139 = state.lane150 & state.lane0;
            state.lane113 = state.lane16 | state.lane32;
            state.lane120 = state.lane16 & ~state.lane32;
            // lane120 | lane32 with lane120 = lane16 & ~lane32 equals lane16 | lane32, so lane89
            // holds the same value as lane113 two lines above.
            state.lane89 = state.lane120 | state.lane32;
            state.lane164 = state.lane16 ^ state.lane32;
            state.lane157 = state.lane0 | state.lane164;
            // lane103 = lane39 | (lane61 & ~lane15) is added to lane13, and lane13 to lane142.
            // After the lane7 mask and the lane160 XOR, that total becomes the new lane50.
            state.lane103 = state.lane39 | state.lane103;
            state.lane13 = state.lane103 ^ state.lane13;
            state.lane142 = state.lane13 ^ state.lane142;
            state.lane142 = state.lane7 & state.lane142;
            state.lane142 = state.lane160 ^ state.lane142;
            state.lane50 = state.lane142 ^ state.lane50;
            // lane142 = lane15 & lane61 is XORed into lane111, which holds lane39 | (lane15 &
            // ~lane61). The chain continues through lane31, lane128, lane94, lane7 and lane71, and
            // the total becomes the new lane28.
            state.lane142 = state.lane15 & state.lane61;
            state.lane111 = state.lane142 ^ state.lane111;
            state.lane111 = state.lane31 | state.lane111;
            state.lane111 = state.lane128 ^ state.lane111;
            state.lane94 = state.lane111 ^ state.lane94;
            state.lane94 &= state.lane7;
            state.lane94 = state.lane71 ^ state.lane94;
            state.lane28 = state.lane94 ^ state.lane28;
            // The next eight lines derive masks from lane28 (just updated), lane6 and lane36.
            // The fifth and eighth compute the same value, and the sixth and seventh leave lane160 and
            // lane128 equal.
            state.lane94 = state.lane28 | state.lane6;
            state.lane94 = state.lane36 & ~state.lane94;
            state.lane71 = state.lane28 | state.lane36;
            state.lane111 = state.lane28 | state.lane6;
            state.lane128 = state.lane6 & ~state.lane28;
            state.lane160 = state.lane128 & ~state.lane36;
            state.lane128 &= ~state.lane36;
            state.lane13 = state.lane6 & ~state.lane28;
            // lane142 still holds lane15 & lane61 from earlier. It is narrowed here before being
            // read again.
            state.lane142 &= ~state.lane39;
            // lane103 = lane136 ^ (lane142 & lane31), where lane136 carries lane15 ^ lane61. It
            // and lane159 both go into lane68 around a lane7 mask. The sum updates lane54, and
            // lane68 is then reset to lane54 & ~lane0.
            state.lane103 = state.lane142 & state.lane31;
            state.lane103 = state.lane136 ^ state.lane103;
            state.lane68 = state.lane103 ^ state.lane68;
            state.lane68 = state.lane7 & ~state.lane68;
            state.lane142 = state.lane31 & ~state.lane142;
            state.lane142 = state.lane151 ^ state.lane142;
            state.lane159 = state.lane142 ^ state.lane159;
            state.lane68 = state.lane159 ^ state.lane68;
            state.lane54 = state.lane68 ^ state.lane54;
            state.lane68 = state.lane54 & ~state.lane0;
            // The last lane48 pair is lane115 with lane95. Adding it to lane107 completes the
            // update of lane19, which drives the next block.
            state.lane115 = state.lane48 & ~state.lane115;
            state.lane115 = state.lane95 ^ state.lane115;
            state.lane107 = state.lane115 ^ state.lane107;
            state.lane19 = state.lane107 ^ state.lane19;
            // The following lines derive many masks from lane19, which was just updated above.
            // The results go into lane42 and lane38.
            state.lane107 = state.lane3 & ~state.lane19;
            state.lane107 = state.lane134 ^ state.lane107;
            state.lane107 &= ~state.lane11;
            state.lane162 = state.lane19 | state.lane162;
            state.lane162 = state.lane91 ^ state.lane162;
            state.lane162 ^= state.lane11;
            state.lane115 = state.lane92 & ~state.lane19;
            state.lane115 = state.lane116 ^ state.lane115;
            state.lane95 = state.lane19 | state.lane91;
            state.lane95 = state.lane3 ^ state.lane95;
            state.lane108 = state.lane95 ^ state.lane108;
            state.lane95 = state.lane35 & ~state.lane19;
            state.lane95 = state.lane92 ^ state.lane95;
            state.lane95 &= state.lane11;
            state.lane159 = state.lane19 | state.lane35;
            state.lane159 = state.lane91 ^ state.lane159;
            state.lane159 = state.lane11 | state.lane159;
            state.lane142 = state.lane19 | state.lane35;
            state.lane151 = state.lane116 ^ state.lane19;
            state.lane151 = state.lane11 & ~state.lane151;
            state.lane151 = state.lane142 ^ state.lane151;
            state.lane151 = state.lane57 | state.lane151;
            state.lane142 = state.lane3 & ~state.lane19;
            state.lane142 = state.lane11 | state.lane142;
            // lane134 ^ (lane134 & ~lane19) equals lane134 & lane19. Example: lane134 = 0b1100 and
            // lane19 = 0b1010 give 0b1100 ^ 0b0100 = 0b1000. This value feeds lane126, lane107,
            // lane95 and lane161 before lane103 is reused.
            state.lane103 = state.lane134 & ~state.lane19;
            state.lane103 = state.lane134 ^ state.lane103;
            state.lane126 = state.lane103 ^ state.lane126;
            state.lane126 = state.lane57 | state.lane126;
            state.lane107 = state.lane103 ^ state.lane107;
            state.lane107 = state.lane57 | state.lane107;
            state.lane95 = state.lane103 ^ state.lane95;
            state.lane95 &= ~state.lane57;
            state.lane95 = state.lane19 ^ state.lane95;
            state.lane95 = state.lane27 & ~state.lane95;
            state.lane161 = state.lane103 ^ state.lane161;
            state.lane103 = state.lane11 | state.lane19;
            state.lane151 = state.lane103 ^ state.lane151;
            state.lane151 = state.lane27 & ~state.lane151;
            // lane35 ^ (lane11 & (lane35 ^ Y)) picks bit by bit: where lane11 is set it gives Y =
            // lane116 & ~lane19, and elsewhere lane35. Example: lane35 = 0b1100, Y = 0b1010 and
            // lane11 = 0b0110 give 0b1100 ^ 0b0110 = 0b1010. Bits 2 and 1 come from Y, and bits 3
            // and 0 from lane35.
            state.lane103 = state.lane116 & ~state.lane19;
            state.lane103 = state.lane35 ^ state.lane103;
            state.lane103 &= state.lane11;
            state.lane103 = state.lane35 ^ state.lane103;
            state.lane103 = state.lane57 | state.lane103;
            state.lane136 = state.lane19 | state.lane91;
            // lane134 is changed in place only after its old value was read by the lane107 and
            // lane103 masks above.
            state.lane134 &= ~state.lane19;
            state.lane134 = state.lane92 ^ state.lane134;
            state.lane75 = state.lane134 ^ state.lane75;
            state.lane75 &= ~state.lane57;
            state.lane75 = state.lane162 ^ state.lane75;
            state.lane162 = state.lane125 & ~state.lane19;
            state.lane162 = state.lane3 ^ state.lane162;
            state.lane162 &= state.lane11;
            state.lane162 = state.lane136 ^ state.lane162;
            state.lane126 = state.lane162 ^ state.lane126;
            // lane116 is changed in place only after its earlier reads above.
            state.lane116 &= ~state.lane19;
            state.lane116 = state.lane91 ^ state.lane116;
            // lane91 is reset only after its last reads in this block. lane91 = lane115 ^ (lane11
            // & ~lane116) joins lane103, lane103 joins lane151, and lane151 updates lane42.
            // lane142, lane107 and lane95 chain the same way into lane38.
            state.lane91 = state.lane11 & ~state.lane116;
            state.lane91 = state.lane115 ^ state.lane91;
            state.lane103 = state.lane91 ^ state.lane103;
            state.lane151 = state.lane103 ^ state.lane151;
            state.lane42 = state.lane151 ^ state.lane42;
            state.lane142 = state.lane116 ^ state.lane142;
            state.lane107 = state.lane142 ^ state.lane107;
            state.lane95 = state.lane107 ^ state.lane95;
            state.lane38 = state.lane95 ^ state.lane38;
            state.lane163 = state.lane19 | state.lane163;
            state.lane163 = state.lane125 ^ state.lane163;
            state.lane159 = state.lane163 ^ state.lane159;
            state.lane159 &= ~state.lane57;
            state.lane159 = state.lane161 ^ state.lane159;
            state.lane159 = state.lane27 & ~state.lane159;
            state.lane159 = state.lane126 ^ state.lane159;
            state.lane24 = state.lane159 ^ state.lane24;
            // The following lines use lane24 (just updated) together with lane2, lane135,
            // lane149, lane32 and lane0. Scratch lanes such as lane103, lane115 and lane140 are
            // reassigned several times, and each read takes the most recent assignment.
            state.lane159 = state.lane2 | state.lane24;
            state.lane93 = state.lane159 ^ state.lane93;
            state.lane158 = state.lane93 ^ state.lane158;
            state.lane158 = state.lane32 & ~state.lane158;
            // lane159 becomes lane149 | lane135 | lane2 | lane24, the OR of the four lanes this
            // block combines.
            state.lane159 = state.lane135 | state.lane159;
            state.lane159 = state.lane149 | state.lane159;
            // lane89 still holds lane16 | lane32, so this gives lane32 ^ (lane24 & (lane16 |
            // lane32)). It goes into lane151 after an OR with lane0.
            state.lane89 = state.lane24 & state.lane89;
            state.lane89 = state.lane32 ^ state.lane89;
            state.lane126 = state.lane135 | state.lane24;
            state.lane161 = state.lane24 & state.lane120;
            // lane125 = lane2 ^ lane24 starts three derived lanes. lane95 ORs in lane149, lane107
            // takes lane2 ^ (lane125 & ~lane135), and lane116 keeps lane125 & ~lane135 by itself.
            state.lane125 = state.lane2 ^ state.lane24;
            state.lane95 = state.lane149 | state.lane125;
            state.lane107 = state.lane125 & ~state.lane135;
            state.lane107 = state.lane2 ^ state.lane107;
            state.lane142 = state.lane125 ^ state.lane135;
            state.lane116 = state.lane125 & ~state.lane135;
            state.lane151 = state.lane24 & state.lane32;
            state.lane151 = state.lane0 | state.lane151;
            state.lane151 = state.lane89 ^ state.lane151;
            state.lane89 = state.lane2 & ~state.lane24;
            state.lane103 = state.lane89 & ~state.lane135;
            state.lane103 &= ~state.lane149;
            state.lane159 = state.lane89 ^ state.lane159;
            state.lane159 = state.lane32 & ~state.lane159;
            // lane89 | lane24 with lane89 = lane2 & ~lane24 equals lane2 | lane24. lane115 =
            // lane135 ^ that value is added to lane103.
            state.lane91 = state.lane89 | state.lane24;
            state.lane115 = state.lane91 ^ state.lane135;
            state.lane103 = state.lane115 ^ state.lane103;
            state.lane89 &= ~state.lane149;
            state.lane89 = state.lane93 ^ state.lane89;
            state.lane89 = state.lane32 & state.lane89;
            state.lane89 = state.lane103 ^ state.lane89;
            state.lane103 = state.lane24 & state.lane2;
            state.lane93 = state.lane103 & ~state.lane149;
            state.lane93 = state.lane107 ^ state.lane93;
            state.lane93 = state.lane32 & ~state.lane93;
            // lane103 ^ (lane103 & ~lane135) equals lane103 & lane135, so lane115 here is lane24 &
            // lane2 & lane135. Example: lane103 = 0b1100 and lane135 = 0b1010 give 0b1100 ^ 0b0100
            // = 0b1000.
            state.lane115 = state.lane103 & ~state.lane135;
            state.lane115 = state.lane103 ^ state.lane115;
            state.lane95 = state.lane115 ^ state.lane95;
            state.lane95 = state.lane32 & ~state.lane95;
            state.lane115 &= ~state.lane149;
            state.lane115 = state.lane126 ^ state.lane115;
            state.lane93 = state.lane115 ^ state.lane93;
            state.lane103 = state.lane149 | state.lane103;
            state.lane103 = state.lane142 ^ state.lane103;
            state.lane159 = state.lane103 ^ state.lane159;
            // lane103 = lane16 ^ lane32 ^ lane24 is kept as the XOR term of the lane142 and
            // lane150 lines at the end of this block.
            state.lane103 = state.lane164 ^ state.lane24;
            state.lane142 = state.lane24 & ~state.lane120;
            state.lane142 = state.lane150 ^ state.lane142;
            state.lane115 = state.lane24 & state.lane150;
            state.lane157 = state.lane115 ^ state.lane157;
            state.lane115 = state.lane24 & ~state.lane135;
            state.lane140 = state.lane24 ^ state.lane140;
            state.lane126 = state.lane149 & ~state.lane140;
            state.lane126 = state.lane107 ^ state.lane126;
            state.lane95 = state.lane126 ^ state.lane95;
            // lane164 ^ (lane24 & ~lane164) equals lane164 | lane24. Example: lane164 = 0b1100 and
            // lane24 = 0b1010 give 0b1100 ^ 0b0010 = 0b1110.
            state.lane126 = state.lane24 & ~state.lane164;
            state.lane126 = state.lane164 ^ state.lane126;
            state.lane113 = state.lane24 & ~state.lane113;
            state.lane113 = state.lane120 ^ state.lane113;
            // lane107 still held a value built earlier in this block and read shortly before. It
            // is safe to overwrite only from here.
            state.lane107 = state.lane24 & ~state.lane2;
            // With lane107 = lane24 & ~lane2, lane24 & ~lane107 reduces to lane24 & lane2, the
            // value lane103 had at its lane24 & lane2 line.
            state.lane162 = state.lane24 & ~state.lane107;
            state.lane136 = state.lane135 | state.lane162;
            state.lane136 = state.lane125 ^ state.lane136;
            state.lane136 &= ~state.lane149;
            state.lane136 = state.lane140 ^ state.lane136;
            state.lane158 = state.lane136 ^ state.lane158;
            state.lane116 = state.lane162 ^ state.lane116;
            state.lane115 = state.lane162 ^ state.lane115;
            state.lane162 = state.lane107 & ~state.lane135;
            state.lane162 = state.lane107 ^ state.lane162;
            state.lane136 = state.lane32 & ~state.lane162;
            // (lane135 | lane107) ^ lane107 equals lane135 & ~lane107. lane136 collects this
            // lane140 on top of lane32 & ~lane162, and the second lane140 chain ends on lane162 =
            // lane107 & lane135.
            state.lane140 = state.lane135 | state.lane107;
            state.lane140 = state.lane107 ^ state.lane140;
            state.lane140 = state.lane149 & ~state.lane140;
            state.lane140 = state.lane125 ^ state.lane140;
            state.lane136 = state.lane140 ^ state.lane136;
            state.lane140 = state.lane149 | state.lane107;
            state.lane140 = state.lane115 ^ state.lane140;
            state.lane140 = state.lane32 & state.lane140;
            state.lane140 = state.lane162 ^ state.lane140;
            state.lane107 = state.lane135 | state.lane107;
            state.lane107 = state.lane91 ^ state.lane107;
            state.lane107 = state.lane149 | state.lane107;
            state.lane107 = state.lane116 ^ state.lane107;
            state.lane107 ^= state.lane32;
            // lane76 and lane79 still hold the lane32/lane16 masks from earlier. They
            // are read here before being rewritten further down.
            state.lane116 = state.lane24 & ~state.lane76;
            state.lane116 = state.lane79 ^ state.lane116;
            // Several chains here end in the form K ^ (lane0 | Y), using the updated lane0:
            // lane91, lane116, lane113, lane79, lane142 and lane120. lane161 ORs lane0 in
            // directly, and lane150 uses lane0 & Y instead.
            state.lane91 = state.lane0 | state.lane116;
            state.lane91 = state.lane113 ^ state.lane91;
            state.lane116 = state.lane0 | state.lane116;
            state.lane116 = state.lane76 ^ state.lane116;
            state.lane113 = state.lane24 & ~state.lane32;
            state.lane113 = state.lane120 ^ state.lane113;
            state.lane113 = state.lane0 | state.lane113;
            state.lane113 = state.lane142 ^ state.lane113;
            state.lane79 = state.lane24 & ~state.lane79;
            state.lane79 = state.lane164 ^ state.lane79;
            state.lane79 = state.lane0 | state.lane79;
            state.lane79 = state.lane161 ^ state.lane79;
            // lane32 ^ (lane24 & ~lane32) equals lane32 | lane24. lane164 reads lane161 before the
            // OR with lane0 two lines down, and later steps read it after that OR.
            state.lane161 = state.lane24 & ~state.lane32;
            state.lane161 = state.lane32 ^ state.lane161;
            state.lane164 = state.lane161 & ~state.lane0;
            state.lane164 = state.lane24 ^ state.lane164;
            state.lane161 = state.lane0 | state.lane161;
            // lane76 still holds lane32 & ~lane16, so this gives lane32 ^ (lane24 & lane32 &
            // ~lane16). That value goes into lane161 and, ORed with lane0, into lane142.
            state.lane76 = state.lane24 & state.lane76;
            state.lane76 = state.lane32 ^ state.lane76;
            state.lane161 = state.lane76 ^ state.lane161;
            state.lane142 = state.lane0 | state.lane76;
            state.lane142 = state.lane103 ^ state.lane142;
            state.lane120 = state.lane24 & ~state.lane32;
            state.lane120 = state.lane0 | state.lane120;
            state.lane120 = state.lane126 ^ state.lane120;
            state.lane150 = state.lane24 & state.lane150;
            state.lane150 = state.lane16 ^ state.lane150;
            state.lane150 = state.lane0 & state.lane150;
            state.lane150 = state.lane103 ^ state.lane150;
            // lane87 = lane75 ^ (lane27 & (lane108 ^ (lane57 | (lane163 ^ lane87)))) uses lane163,
            // lane108 and lane75 from the lane19 block. The result updates lane44.
            state.lane87 = state.lane163 ^ state.lane87;
            state.lane87 = state.lane57 | state.lane87;
            state.lane87 = state.lane108 ^ state.lane87;
            state.lane87 &= state.lane27;
            state.lane87 = state.lane75 ^ state.lane87;
            state.lane44 = state.lane87 ^ state.lane44;
            // The following lines build masks from lane44 (just updated), lane6, lane28 and
            // lane36. lane75, lane87, lane111 and lane126 are each reused more than once.
            state.lane87 = state.lane44 & ~state.lane6;
            state.lane75 = state.lane6 & ~state.lane44;
            // lane75 ^ (lane75 & ~lane28) equals lane75 & lane28, so lane108 ends as lane6 &
            // ~lane44 & lane28 & ~lane36.
            state.lane108 = state.lane75 & ~state.lane28;
            state.lane108 = state.lane75 ^ state.lane108;
            state.lane108 &= ~state.lane36;
            // After the next three lines, lane163 and lane75 hold the same value, (lane87 ^
            // (lane75 & ~lane28)) & ~lane36. lane75 then takes lane111 on top, while lane163 waits
            // for the lane87 XOR further down.
            state.lane75 &= ~state.lane28;
            state.lane75 = state.lane87 ^ state.lane75;
            state.lane163 = state.lane75 & ~state.lane36;
            state.lane75 &= ~state.lane36;
            state.lane103 = state.lane44 ^ state.lane6;
            state.lane126 = state.lane103 & ~state.lane28;
            // lane6 & ~(lane44 & lane6) reduces to lane6 & ~lane44. It is added to lane71 (lane28
            // | lane36) and to lane111 (lane28 | lane6).
            state.lane162 = state.lane44 & state.lane6;
            state.lane115 = state.lane6 & ~state.lane162;
            state.lane71 = state.lane115 ^ state.lane71;
            state.lane125 = state.lane28 | state.lane115;
            state.lane125 = state.lane87 ^ state.lane125;
            state.lane125 ^= state.lane36;
            state.lane111 = state.lane115 ^ state.lane111;
            state.lane134 = state.lane111 & ~state.lane36;
            state.lane75 = state.lane111 ^ state.lane75;
            state.lane13 = state.lane162 ^ state.lane13;
            state.lane160 = state.lane13 ^ state.lane160;
            state.lane92 = state.lane162 & ~state.lane28;
            state.lane92 &= ~state.lane36;
            state.lane92 = state.lane115 ^ state.lane92;
            state.lane115 = state.lane28 | state.lane162;
            // (lane28 | lane67) ^ lane67 reduces to lane28 & ~lane67, with lane67 = lane6 |
            // lane44. So lane123 ends as (lane28 & ~lane67) ^ lane36.
            state.lane67 = state.lane6 | state.lane44;
            state.lane114 = state.lane67 & ~state.lane28;
            state.lane123 = state.lane28 | state.lane67;
            state.lane123 = state.lane67 ^ state.lane123;
            state.lane123 ^= state.lane36;
            // lane59 = lane87 ^ (lane28 | lane67) is XORed into lane72, which still holds lane6 |
            // lane36. lane59 is then rebuilt from lane162 and lane67 and waits for the final
            // lane67 value.
            state.lane59 = state.lane28 | state.lane67;
            state.lane59 = state.lane87 ^ state.lane59;
            state.lane72 = state.lane59 ^ state.lane72;
            state.lane59 = state.lane67 & ~state.lane28;
            state.lane59 = state.lane162 ^ state.lane59;
            state.lane59 &= ~state.lane36;
            // (lane6 | lane44) & ~lane6 reduces to lane44 & ~lane6, the value lane87 has held
            // since the first line of this block, so recomputing it from lane67 leaves lane87
            // unchanged.
            state.lane87 = state.lane67 & ~state.lane6;
            state.lane163 = state.lane87 ^ state.lane163;
            state.lane126 = state.lane87 ^ state.lane126;
            state.lane128 = state.lane126 ^ state.lane128;
            state.lane126 = state.lane36 & ~state.lane126;
            state.lane126 = state.lane111 ^ state.lane126;
            state.lane111 = state.lane28 | state.lane87;
            state.lane111 = state.lane162 ^ state.lane111;
            state.lane134 = state.lane111 ^ state.lane134;
            state.lane114 = state.lane87 ^ state.lane114;
            state.lane114 = state.lane36 | state.lane114;
            state.lane114 = state.lane13 ^ state.lane114;
            state.lane67 = state.lane28 | state.lane67;
            state.lane67 = state.lane103 ^ state.lane67;
            state.lane59 = state.lane67 ^ state.lane59;
            // This is the only step that mixes lane78 and lane69 into the flow. lane48's earlier
            // value is no longer read after the lane115 = lane48 & ~lane115 step.
            state.lane48 = state.lane78 & state.lane48;
            state.lane48 = state.lane69 ^ state.lane48;
            // lane86 = lane131 ^ (lane48 | lane86), with lane131 from the lane48 pair far above.
            // The result updates lane1, which is the main mask from here on.
            state.lane86 = state.lane48 | state.lane86;
            state.lane86 = state.lane131 ^ state.lane86;
            state.lane1 = state.lane86 ^ state.lane1;
            // lane17 & ~(lane17 & lane1) reduces to lane17 & ~lane1. lane131 = lane33 & (lane25 |
            // (lane17 & ~lane1)) is kept until lane67 is added to it.
            state.lane86 = state.lane17 & state.lane1;
            state.lane131 = state.lane17 & ~state.lane86;
            state.lane131 = state.lane25 | state.lane131;
            state.lane131 = state.lane33 & state.lane131;
            // lane73 still holds lane25 | lane17, so lane86 ^ lane73 is (lane17 & lane1) ^ (lane25
            // | lane17). After the lane33 mask it joins lane133, which is then ORed with lane63.
            state.lane73 = state.lane86 ^ state.lane73;
            state.lane73 = state.lane33 & ~state.lane73;
            state.lane133 = state.lane73 ^ state.lane133;
            state.lane133 = state.lane63 | state.lane133;
            // lane86 ^ (lane86 & ~lane25) equals lane86 & lane25, that is lane17 & lane1 & lane25.
            // Example: lane86 = 0b1100 and lane25 = 0b1010 give 0b1100 ^ 0b0100 = 0b1000. lane33
            // then splits it into lane86 (X & lane33) and lane73 (lane33 & ~X).
            state.lane73 = state.lane86 & ~state.lane25;
            state.lane73 = state.lane86 ^ state.lane73;
            state.lane86 = state.lane33 & state.lane73;
            state.lane73 = state.lane33 & ~state.lane73;
            // lane48 = lane1 ^ lane17 is used as scratch in the lines that follow. lane69 and lane78 are
            // reassigned immediately after their entry values were consumed by the lane48 update above.
            state.lane48 = state.lane1 ^ state.lane17;
            // lane69 and lane78 both start as lane25 | lane48. The XOR turns lane78 into lane25 &
            // ~lane48, and the next line into lane33 & ~(lane25 & ~lane48). lane69 keeps the OR
            // for the lane80 chain.
            state.lane69 = state.lane25 | state.lane48;
            state.lane78 = state.lane25 | state.lane48;
            state.lane78 = state.lane48 ^ state.lane78;
            state.lane78 = state.lane33 & ~state.lane78;
            state.lane67 = state.lane48 & ~state.lane25;
            state.lane67 = state.lane48 ^ state.lane67;
            state.lane86 = state.lane67 ^ state.lane86;
            state.lane131 = state.lane67 ^ state.lane131;
            // lane85 still holds lane17 & ~lane25. lane48 is added, and the sum flows into lane78.
            // lane33 then splits it into lane131 and lane85.
            state.lane85 = state.lane48 ^ state.lane85;
            state.lane78 = state.lane85 ^ state.lane78;
            state.lane78 = state.lane9 | state.lane78;
            state.lane78 = state.lane131 ^ state.lane78;
            state.lane78 = state.lane63 | state.lane78;
            state.lane131 = state.lane33 & state.lane85;
            state.lane85 &= ~state.lane33;
            // lane48 is replaced here, so the lines above that use it must keep reading the lane1 ^ lane17
            // value first.
            state.lane48 = state.lane25 | state.lane48;
            state.lane48 = state.lane1 ^ state.lane48;
            state.lane67 = state.lane1 & ~state.lane17;
            state.lane67 ^= state.lane25;
            state.lane85 = state.lane67 ^ state.lane85;
            state.lane103 = state.lane25 | state.lane1;
            state.lane103 = state.lane33 & ~state.lane103;
            state.lane103 = state.lane48 ^ state.lane103;
            state.lane103 &= ~state.lane9;
            // lane48 = lane1 | lane17 feeds lane13. Clearing lane17 afterwards leaves lane48 =
            // lane1 & ~lane17, the first term of lane67 a few lines up, and that value goes into
            // lane131.
            state.lane48 = state.lane1 | state.lane17;
            state.lane13 = state.lane33 & state.lane48;
            state.lane13 = state.lane67 ^ state.lane13;
            state.lane103 = state.lane13 ^ state.lane103;
            state.lane48 &= ~state.lane17;
            state.lane131 = state.lane48 ^ state.lane131;
            state.lane131 = state.lane9 | state.lane131;
            state.lane131 = state.lane86 ^ state.lane131;
            state.lane131 = state.lane63 & state.lane131;
            // lane65 = lane97 ^ (lane1 | lane65) updates lane60. Further down, lane127 with lane80
            // and lane137 with lane152 repeat this form exactly and update lane10 and lane8.
            state.lane65 = state.lane1 | state.lane65;
            state.lane65 = state.lane97 ^ state.lane65;
            state.lane60 = state.lane65 ^ state.lane60;
            // The following lines derive masks from lane60 (just updated) and lane22.
            state.lane65 = state.lane38 | state.lane60;
            state.lane128 = state.lane60 & ~state.lane128;
            state.lane128 = state.lane75 ^ state.lane128;
            state.lane71 = state.lane60 & state.lane71;
            state.lane71 = state.lane108 ^ state.lane71;
            state.lane71 |= state.lane52;
            // lane22 | (lane60 & ~lane22) reduces to lane22 | lane60, the same value lane163 gets
            // a few lines down.
            state.lane108 = state.lane60 & ~state.lane22;
            state.lane75 = state.lane22 | state.lane108;
            state.lane94 = state.lane60 & ~state.lane94;
            state.lane94 = state.lane134 ^ state.lane94;
            state.lane115 = state.lane60 & ~state.lane115;
            state.lane115 = state.lane163 ^ state.lane115;
            state.lane115 = state.lane52 | state.lane115;
            state.lane163 = state.lane22 | state.lane60;
            // lane92 = lane125 ^ (lane60 & lane92) closes the lane71 chain that updates lane3.
            // lane125 here was built from lane28, lane36 and lane87 in the lane44 block.
            state.lane92 = state.lane60 & state.lane92;
            state.lane92 = state.lane125 ^ state.lane92;
            state.lane71 = state.lane92 ^ state.lane71;
            // lane3 changes here. All uses of lane3 earlier in the method saw the entry value, and
            // the later lane57 & lane3 mask sees this one.
            state.lane3 = state.lane71 ^ state.lane3;
            // lane59 = lane126 ^ (lane60 & ~lane59) goes into lane115 together with lane17.
            // lane115 keeps this sum until lane158 and the lane134 split read it.
            state.lane59 = state.lane60 & ~state.lane59;
            state.lane59 = state.lane126 ^ state.lane59;
            state.lane115 = state.lane59 ^ state.lane115;
            state.lane115 ^= state.lane17;
            // lane22 & ~(lane22 & ~lane60) reduces to lane22 & lane60, so lane92 ends equal to
            // lane59. lane126 = lane22 & ~lane60 also masks lane38 for lane71.
            state.lane59 = state.lane60 & state.lane22;
            state.lane126 = state.lane22 & ~state.lane60;
            state.lane71 = state.lane38 & ~state.lane126;
            state.lane92 = state.lane22 & ~state.lane126;
            // lane72 still holds lane59 ^ (lane6 | lane36). Masked by lane60 and XORed with
            // lane123, then ORed with lane52 and XORed with lane94, it becomes the update for
            // lane23. lane160 follows a similar chain into lane5.
            state.lane72 = state.lane60 & state.lane72;
            state.lane72 = state.lane123 ^ state.lane72;
            state.lane72 = state.lane52 | state.lane72;
            state.lane72 = state.lane94 ^ state.lane72;
            state.lane23 = state.lane72 ^ state.lane23;
            state.lane160 = state.lane60 & state.lane160;
            state.lane160 = state.lane114 ^ state.lane160;
            state.lane160 &= ~state.lane52;
            state.lane160 = state.lane128 ^ state.lane160;
            state.lane5 = state.lane160 ^ state.lane5;
            state.lane160 = state.lane60 ^ state.lane22;
            state.lane127 = state.lane1 | state.lane127;
            state.lane127 = state.lane80 ^ state.lane127;
            state.lane10 = state.lane127 ^ state.lane10;
            // lane127 is reused right after its accumulated value went into lane10 on the previous line.
            state.lane127 = state.lane1 & ~state.lane25;
            state.lane127 = state.lane17 ^ state.lane127;
            state.lane73 = state.lane127 ^ state.lane73;
            // (lane25 | lane1) ^ lane1 reduces to lane25 & ~lane1. lane80 then reads lane69, which
            // still holds lane25 | (lane1 ^ lane17).
            state.lane127 = state.lane25 | state.lane1;
            state.lane127 = state.lane1 ^ state.lane127;
            state.lane80 = state.lane33 & ~state.lane127;
            state.lane80 = state.lane69 ^ state.lane80;
            state.lane80 = state.lane9 | state.lane80;
            state.lane137 = state.lane1 | state.lane137;
            state.lane137 = state.lane152 ^ state.lane137;
            state.lane8 = state.lane137 ^ state.lane8;
            // The following lines fold lane8 (just updated) into the masks built from lane24
            // earlier. The results go into lane41, lane27, lane31 and lane84, in that order.
            state.lane151 = state.lane8 & state.lane151;
            state.lane151 = state.lane116 ^ state.lane151;
            state.lane151 = state.lane62 & state.lane151;
            state.lane157 = state.lane8 & state.lane157;
            state.lane157 = state.lane79 ^ state.lane157;
            state.lane157 |= state.lane62;
            state.lane76 = state.lane8 & state.lane76;
            state.lane76 = state.lane139 ^ state.lane76;
            state.lane76 = state.lane62 | state.lane76;
            state.lane120 = state.lane8 & state.lane120;
            state.lane120 = state.lane91 ^ state.lane120;
            state.lane120 &= ~state.lane62;
            state.lane161 = state.lane8 & state.lane161;
            state.lane161 = state.lane113 ^ state.lane161;
            state.lane76 = state.lane161 ^ state.lane76;
            state.lane41 = state.lane76 ^ state.lane41;
            state.lane164 = state.lane8 & ~state.lane164;
            state.lane164 = state.lane142 ^ state.lane164;
            state.lane157 = state.lane164 ^ state.lane157;
            state.lane27 = state.lane157 ^ state.lane27;
            // The next two lines give lane157 = lane5 & lane27. Example: lane5 = 0b1100 and lane27
            // = 0b1010 give 0b1100 ^ 0b0100 = 0b1000.
            state.lane157 = state.lane5 & ~state.lane27;
            state.lane157 = state.lane5 ^ state.lane157;
            state.lane142 = state.lane27 | state.lane5;
            state.lane76 = state.lane5 ^ state.lane27;
            state.lane161 = state.lane5 & ~state.lane27;
            state.lane151 = state.lane164 ^ state.lane151;
            state.lane31 = state.lane151 ^ state.lane31;
            state.lane110 = state.lane8 & state.lane110;
            state.lane110 = state.lane150 ^ state.lane110;
            state.lane120 = state.lane110 ^ state.lane120;
            state.lane84 = state.lane120 ^ state.lane84;
            // lane120 = lane5 | lane84 and lane110 = lane5 & ~lane84 are kept for the lane21
            // section at the end.
            state.lane120 = state.lane5 | state.lane84;
            state.lane110 = state.lane5 & ~state.lane84;
            // lane64 = lane145 ^ (lane64 & ~lane1) updates lane58. This is the form used with
            // lane1 for lane60, lane10 and lane8, but with AND-NOT instead of OR.
            state.lane64 &= ~state.lane1;
            state.lane64 = state.lane145 ^ state.lane64;
            state.lane58 = state.lane64 ^ state.lane58;
            // The next nine lines derive masks from lane58 (just updated) and lane34. The lane139 line
            // gives lane58 & ~(lane58 & ~lane34) = lane58 & lane34.
            state.lane64 = state.lane42 & state.lane58;
            state.lane145 = state.lane34 ^ state.lane58;
            state.lane150 = state.lane42 & state.lane145;
            state.lane151 = state.lane34 & ~state.lane58;
            // lane58 | (lane34 & ~lane58) equals lane34 | lane58, so lane164 and lane113 hold the
            // same value here.
            state.lane164 = state.lane58 | state.lane151;
            state.lane113 = state.lane34 | state.lane58;
            state.lane91 = state.lane58 & ~state.lane34;
            state.lane139 = state.lane58 & ~state.lane91;
            state.lane79 = state.lane50 & ~state.lane91;
            // lane116 = lane1 & ~lane25 has lane33 cleared and lane9 ORed in, and is then XORed
            // with lane85 and added to lane133. lane133 then updates lane40.
            state.lane116 = state.lane1 & ~state.lane25;
            state.lane137 = state.lane116 & ~state.lane33;
            state.lane137 = state.lane9 | state.lane137;
            state.lane137 = state.lane85 ^ state.lane137;
            state.lane133 = state.lane137 ^ state.lane133;
            state.lane40 = state.lane133 ^ state.lane40;
            // lane40 is updated on the previous line. It drives the new values of lane15, lane37 and lane19
            // (further down, in that order).
            state.lane140 = state.lane40 & ~state.lane140;
            state.lane140 = state.lane136 ^ state.lane140;
            state.lane15 = state.lane140 ^ state.lane15;
            state.lane140 = state.lane15 & ~state.lane23;
            state.lane136 = state.lane31 | state.lane15;
            state.lane133 = state.lane15 & state.lane23;
            state.lane89 = state.lane40 & ~state.lane89;
            state.lane89 = state.lane158 ^ state.lane89;
            state.lane89 ^= state.lane1;
            state.lane158 = state.lane89 & state.lane115;
            state.lane95 = state.lane40 & ~state.lane95;
            state.lane95 = state.lane107 ^ state.lane95;
            // lane37 changes here. Later reads see this value, not the one from its earlier update.
            state.lane37 = state.lane95 ^ state.lane37;
            state.lane95 = state.lane37 & ~state.lane5;
            state.lane107 = state.lane5 | state.lane37;
            state.lane93 = state.lane40 & state.lane93;
            state.lane93 = state.lane159 ^ state.lane93;
            state.lane19 = state.lane93 ^ state.lane19;
            state.lane93 = state.lane19 & ~state.lane27;
            state.lane159 = state.lane27 | state.lane19;
            // lane116 still holds lane1 & ~lane25. The chain masks with lane33, XORs lane127
            // (lane25 & ~lane1), ORs lane9 and XORs lane73, and the result is added to lane131 for
            // the lane26 update.
            state.lane116 = state.lane33 & state.lane116;
            state.lane116 = state.lane127 ^ state.lane116;
            state.lane116 = state.lane9 | state.lane116;
            state.lane116 = state.lane73 ^ state.lane116;
            state.lane131 = state.lane116 ^ state.lane131;
            state.lane26 = state.lane131 ^ state.lane26;
            // The following lines take masks from lane26 (just updated) against lane34,
            // lane58, lane42 and lane50. They feed lane7 and lane21.
            state.lane131 = state.lane26 & ~state.lane113;
            state.lane131 = state.lane42 & state.lane131;
            state.lane73 = state.lane26 & ~state.lane58;
            state.lane73 = state.lane42 | state.lane73;
            state.lane113 ^= state.lane26;
            state.lane131 = state.lane113 ^ state.lane131;
            state.lane127 = state.lane26 & state.lane34;
            state.lane127 = state.lane58 ^ state.lane127;
            state.lane127 = state.lane42 & state.lane127;
            state.lane137 = state.lane26 & ~state.lane91;
            state.lane137 = state.lane151 ^ state.lane137;
            state.lane85 = state.lane42 & state.lane137;
            state.lane85 = state.lane139 ^ state.lane85;
            state.lane152 = state.lane26 & state.lane164;
            state.lane152 = state.lane34 ^ state.lane152;
            state.lane64 = state.lane152 ^ state.lane64;
            state.lane64 = state.lane50 & state.lane64;
            // lane69 gets lane2 | lane135 | lane26, the same OR that lane152 holds before its
            // lane26 XOR. That XOR leaves lane152 = (lane2 | lane135) & ~lane26.
            state.lane152 = state.lane135 | state.lane26;
            state.lane69 = state.lane2 | state.lane152;
            state.lane152 = state.lane2 | state.lane152;
            state.lane152 = state.lane26 ^ state.lane152;
            state.lane128 = state.lane26 & ~state.lane34;
            state.lane128 = state.lane145 ^ state.lane128;
            state.lane114 = state.lane42 & state.lane128;
            state.lane128 &= ~state.lane42;
            state.lane72 = state.lane26 & ~state.lane139;
            state.lane72 = state.lane58 ^ state.lane72;
            // lane94 = lane26 & lane135 is a term of lane123, lane125, lane134 and lane48. lane118
            // here is lane2 & ~lane135 from the lane2 block.
            state.lane94 = state.lane26 & state.lane135;
            state.lane123 = state.lane94 & ~state.lane34;
            state.lane123 = state.lane118 ^ state.lane123;
            state.lane123 &= ~state.lane105;
            state.lane125 = state.lane94 & ~state.lane2;
            state.lane134 = state.lane94 ^ state.lane2;
            state.lane134 |= state.lane34;
            state.lane134 = state.lane94 ^ state.lane134;
            state.lane134 = state.lane105 | state.lane134;
            // lane91 ^ (lane26 & ~lane91) equals lane91 | lane26. Example: lane91 = 0b1100 and
            // lane26 = 0b1010 give 0b1100 ^ 0b0010 = 0b1110. lane42 masks the result, lane137 is
            // XORed in, and the sum is added to lane79.
            state.lane97 = state.lane26 & ~state.lane91;
            state.lane97 = state.lane91 ^ state.lane97;
            state.lane97 &= ~state.lane42;
            state.lane97 = state.lane137 ^ state.lane97;
            state.lane79 = state.lane97 ^ state.lane79;
            state.lane97 = state.lane135 ^ state.lane26;
            state.lane69 = state.lane97 ^ state.lane69;
            state.lane137 = state.lane34 & state.lane69;
            state.lane137 = state.lane105 | state.lane137;
            state.lane69 = state.lane34 & ~state.lane69;
            state.lane86 = state.lane2 | state.lane97;
            state.lane48 = state.lane86 | state.lane34;
            state.lane48 = state.lane152 ^ state.lane48;
            state.lane134 = state.lane48 ^ state.lane134;
            state.lane134 = state.lane10 & state.lane134;
            state.lane86 &= ~state.lane34;
            state.lane48 = state.lane26 & ~state.lane135;
            state.lane96 = state.lane48 ^ state.lane96;
            state.lane96 &= ~state.lane105;
            state.lane152 = state.lane48 ^ state.lane2;
            // lane26 & ~(lane26 & ~lane135) reduces to lane26 & lane135, which equals lane94. So
            // the next two lines leave lane48 = (lane2 | lane94) ^ lane94 = lane2 & ~lane94 before
            // the lane34 mask and the lane97 XOR.
            state.lane48 = state.lane26 & ~state.lane48;
            state.lane48 = state.lane2 | state.lane48;
            state.lane48 = state.lane94 ^ state.lane48;
            state.lane48 = state.lane34 & ~state.lane48;
            state.lane48 = state.lane97 ^ state.lane48;
            state.lane13 = state.lane26 & state.lane91;
            state.lane13 = state.lane91 ^ state.lane13;
            state.lane13 = state.lane42 & ~state.lane13;
            state.lane13 = state.lane113 ^ state.lane13;
            state.lane64 = state.lane13 ^ state.lane64;
            state.lane13 = state.lane26 & ~state.lane34;
            state.lane13 = state.lane58 ^ state.lane13;
            state.lane128 = state.lane13 ^ state.lane128;
            state.lane128 = state.lane50 & ~state.lane128;
            state.lane113 = state.lane42 & ~state.lane13;
            state.lane113 = state.lane72 ^ state.lane113;
            state.lane113 = state.lane50 & state.lane113;
            // lane145 ^ (lane26 & ~lane145) equals lane145 | lane26, where lane145 = lane34 ^
            // lane58. lane150 collects it, is masked by lane50, takes lane85 and is ORed with
            // lane4. lane72 then takes lane42 & ~(lane145 | lane26).
            state.lane72 = state.lane26 & ~state.lane145;
            state.lane72 = state.lane145 ^ state.lane72;
            state.lane150 = state.lane72 ^ state.lane150;
            state.lane150 = state.lane50 & ~state.lane150;
            state.lane150 = state.lane85 ^ state.lane150;
            state.lane150 = state.lane4 | state.lane150;
            state.lane72 = state.lane42 & ~state.lane72;
            state.lane85 = state.lane26 & ~state.lane151;
            state.lane85 = state.lane145 ^ state.lane85;
            state.lane85 = state.lane42 | state.lane85;
            state.lane85 = state.lane13 ^ state.lane85;
            state.lane113 = state.lane85 ^ state.lane113;
            state.lane150 = state.lane113 ^ state.lane150;
            // This is the second update of lane7 in the round. The next line reads the new value.
            state.lane7 = state.lane150 ^ state.lane7;
            state.lane136 = state.lane7 & state.lane136;
            // lane150 = (lane58 & lane34) ^ (lane26 & ~lane34) copies lane58 where lane34 is set
            // and lane26 elsewhere. Because lane150 ^ (lane42 & ~lane150) equals lane150 | lane42,
            // lane139 then ends as lane150 | lane42.
            state.lane150 = state.lane26 & ~state.lane34;
            state.lane150 = state.lane139 ^ state.lane150;
            state.lane139 = state.lane42 & ~state.lane150;
            state.lane139 = state.lane150 ^ state.lane139;
            // lane145 = lane4 | (lane127 ^ (lane50 & (lane34 ^ (lane42 & lane150)))). lane73 and
            // lane128 are folded into it, and the sum updates lane21.
            state.lane150 = state.lane26 & state.lane58;
            state.lane150 = state.lane145 ^ state.lane150;
            state.lane145 = state.lane42 & state.lane150;
            state.lane145 = state.lane34 ^ state.lane145;
            state.lane145 = state.lane50 & state.lane145;
            state.lane145 = state.lane127 ^ state.lane145;
            state.lane145 = state.lane4 | state.lane145;
            state.lane73 = state.lane150 ^ state.lane73;
            state.lane128 = state.lane73 ^ state.lane128;
            state.lane145 = state.lane128 ^ state.lane145;
            state.lane21 = state.lane145 ^ state.lane21;
            // The following lines combine lane21 (just updated), lane37, lane5 and lane84. The steps
            // lane95 = lane21 ^ lane5 and lane95 |= lane84 leave lane95 = (lane21 ^ lane5) | lane84.
            state.lane145 = state.lane37 & ~state.lane21;
            // lane37 & ~(lane37 & ~lane21) reduces to lane37 & lane21. Both inputs are the updated
            // lanes: lane37 from the lane40 section and lane21 from the line above.
            state.lane128 = state.lane37 & ~state.lane145;
            state.lane107 = state.lane145 ^ state.lane107;
            state.lane107 &= ~state.lane84;
            state.lane107 = state.lane21 ^ state.lane107;
            state.lane73 = state.lane5 | state.lane145;
            state.lane73 = state.lane37 ^ state.lane73;
            state.lane73 = state.lane84 | state.lane73;
            state.lane150 = state.lane5 | state.lane145;
            state.lane127 = state.lane145 & ~state.lane5;
            state.lane113 = state.lane21 & ~state.lane37;
            state.lane85 = state.lane5 | state.lane113;
            state.lane13 = state.lane5 | state.lane113;
            state.lane13 = state.lane128 ^ state.lane13;
            // lane37 | (lane21 & ~lane37) equals lane37 | lane21, so lane128 holds the value that
            // lane113 gets at the lane37 | lane21 line below.
            state.lane128 = state.lane37 | state.lane113;
            state.lane85 = state.lane128 ^ state.lane85;
            state.lane85 = state.lane84 | state.lane85;
            state.lane128 &= ~state.lane5;
            state.lane128 = state.lane21 ^ state.lane128;
            state.lane85 = state.lane128 ^ state.lane85;
            state.lane113 &= ~state.lane5;
            state.lane113 = state.lane145 ^ state.lane113;
            state.lane110 = state.lane113 ^ state.lane110;
            // lane95 still holds lane37 & ~lane5. Adding lane37 | lane21 gives the value that
            // lane84 masks for lane113 and that is added to lane73.
            state.lane113 = state.lane37 | state.lane21;
            state.lane95 = state.lane113 ^ state.lane95;
            state.lane113 = state.lane84 & ~state.lane95;
            state.lane113 = state.lane21 ^ state.lane113;
            state.lane73 = state.lane95 ^ state.lane73;
            state.lane95 = state.lane21 ^ state.lane5;
            state.lane145 = state.lane95 | state.lane84;
            state.lane145 = state.lane127 ^ state.lane145;
            state.lane95 |= state.lane84;
            state.lane95 = state.lane13 ^ state.lane95;
            state.lane13 = state.lane21 ^ state.lane37;
            state.lane150 = state.lane13 ^ state.lane150;
            state.lane120 = state.lane150 ^ state.lane120;
            // lane26 & lane164, with lane164 = lane34 | lane58, is computed into lane150 here and
            // again into lane164 a few lines down. The lane57 update chain ends on lane79 behind a
            // lane4 AND-NOT.
            state.lane150 = state.lane26 & state.lane164;
            state.lane72 = state.lane150 ^ state.lane72;
            state.lane72 = state.lane50 & state.lane72;
            state.lane72 = state.lane131 ^ state.lane72;
            state.lane72 &= ~state.lane4;
            state.lane72 = state.lane79 ^ state.lane72;
            state.lane57 = state.lane72 ^ state.lane57;
            // The next eight lines derive masks from the updated lane57 and lane41. Several of them
            // repeat the same expression into separate lanes.
            state.lane72 = state.lane57 & ~state.lane41;
            state.lane79 = state.lane57 & ~state.lane41;
            state.lane131 = state.lane57 & state.lane41;
            state.lane150 = state.lane57 & state.lane41;
            state.lane13 = state.lane57 & state.lane3;
            state.lane127 = state.lane41 ^ state.lane57;
            state.lane127 = state.lane3 & state.lane127;
            state.lane128 = state.lane57 & state.lane41;
            // lane164 becomes lane151 ^ (lane26 & (lane34 | lane58)). The lane114 chain puts
            // lane50 and lane4 masks around lane139 and lane64, and its result updates lane47.
            state.lane164 = state.lane26 & state.lane164;
            state.lane164 = state.lane151 ^ state.lane164;
            state.lane114 = state.lane164 ^ state.lane114;
            state.lane114 = state.lane50 & ~state.lane114;
            state.lane114 = state.lane139 ^ state.lane114;
            state.lane114 &= ~state.lane4;
            state.lane114 = state.lane64 ^ state.lane114;
            state.lane47 = state.lane114 ^ state.lane47;
            // The remaining lines reuse lane114, lane64, lane125 and lane91 as scratch. They feed
            // lane25 and lane39, and then derive masks from the new lane39
            // and lane31.
            state.lane114 = state.lane135 & ~state.lane26;
            state.lane64 = state.lane114 | state.lane26;
            state.lane139 = state.lane64 & ~state.lane2;
            state.lane139 = state.lane135 ^ state.lane139;
            state.lane86 = state.lane139 ^ state.lane86;
            state.lane137 = state.lane86 ^ state.lane137;
            state.lane134 = state.lane137 ^ state.lane134;
            state.lane134 ^= state.lane25;
            // lane115 splits the new lane134 two ways, and each part is written twice: lane137 and
            // lane164 both get lane115 | lane134, and lane86 and lane151 both get lane134 &
            // ~lane115.
            state.lane137 = state.lane115 | state.lane134;
            state.lane86 = state.lane134 & ~state.lane115;
            state.lane164 = state.lane115 | state.lane134;
            state.lane151 = state.lane134 & ~state.lane115;
            state.lane69 = state.lane139 ^ state.lane69;
            state.lane64 &= ~state.lane2;
            state.lane64 &= ~state.lane34;
            state.lane64 = state.lane125 ^ state.lane64;
            state.lane64 = state.lane10 & ~state.lane64;
            // lane141 still holds lane135 & ~lane2 from the lane2 block. The chain XORs lane114,
            // ORs lane34, XORs lane2 and ORs lane105, and it later takes the lane125 value as
            // well.
            state.lane141 = state.lane114 ^ state.lane141;
            state.lane141 |= state.lane34;
            state.lane141 = state.lane2 ^ state.lane141;
            state.lane141 = state.lane105 | state.lane141;
            state.lane125 = state.lane2 | state.lane114;
            state.lane125 = state.lane135 ^ state.lane125;
            state.lane91 = state.lane34 & state.lane125;
            state.lane91 = state.lane152 ^ state.lane91;
            state.lane91 &= ~state.lane105;
            state.lane91 = state.lane48 ^ state.lane91;
            state.lane125 &= ~state.lane34;
            state.lane125 = state.lane97 ^ state.lane125;
            state.lane141 = state.lane125 ^ state.lane141;
            // lane114 ^ (lane114 & ~lane2) equals lane114 & lane2, which is lane135 & ~lane26 &
            // lane2. Masked by lane34 and XORed with lane118, it joins lane123. lane10 then masks
            // lane123 before lane91 is added, and the total updates lane39.
            state.lane125 = state.lane114 & ~state.lane2;
            state.lane125 = state.lane114 ^ state.lane125;
            state.lane125 = state.lane34 & state.lane125;
            state.lane125 = state.lane118 ^ state.lane125;
            state.lane123 = state.lane125 ^ state.lane123;
            state.lane123 = state.lane10 & ~state.lane123;
            state.lane123 = state.lane91 ^ state.lane123;
            state.lane39 = state.lane123 ^ state.lane39;
            // The lane123 and lane125 lines give the same value, and so do the lane118 and lane48 lines.
            state.lane123 = state.lane39 & ~state.lane31;
            state.lane91 = state.lane31 ^ state.lane39;
            state.lane125 = state.lane39 & ~state.lane31;
            state.lane118 = state.lane39 & state.lane31;
            state.lane48 = state.lane39 & state.lane31;
            // lane67 uses the same lane2 | lane114 as the lane125 line above, but XORs lane97
            // (lane135 ^ lane26) instead of lane135.
            state.lane67 = state.lane2 | state.lane114;
            state.lane67 = state.lane97 ^ state.lane67;
    }
}

/*
 * Holds fixed tables of integer attribute ids along with named positions into some of them. It has
 * no methods and no fields other than these constants. A reader picks one entry by indexing an
 * ATTRS_n array with a matching ATTRS_n_INDEX_k constant, so ATTRS_11[ATTRS_11_INDEX_3] yields
 * 2130968962. An array and its constants are tied together only by the shared n in their names and
 * by each constant's value equalling its k, and the compiler checks neither link. Only some arrays
 * have index constants, several of those skip positions, and any edit that inserts, removes or
 * reorders ids must move the matching constants in step.
 */
package app.ui.ids;

/**
 * Styleable attribute tables. Each ATTRS_n array lists attribute ids; each
 * ATTRS_n_INDEX_k constant is the position k of an attribute within ATTRS_n.
 */
public final class ResourceIds
{
  /**
   * Positions into ATTRS_11, which holds eight ids, so 0 through 7 cover every entry;
   * ATTRS_11_INDEX_7 reads the last one, 2130969604. These are compile-time constants, so Java
   * copies their values into each class that uses them, and a changed value reaches those classes
   * only after they are recompiled.
   */
  public static final int ATTRS_11_INDEX_0 = 0;
  public static final int ATTRS_11_INDEX_1 = 1;
  public static final int ATTRS_11_INDEX_2 = 2;
  public static final int ATTRS_11_INDEX_3 = 3;
  public static final int ATTRS_11_INDEX_4 = 4;
  public static final int ATTRS_11_INDEX_5 = 5;
  public static final int ATTRS_11_INDEX_6 = 6;
  public static final int ATTRS_11_INDEX_7 = 7;
  /**
   * ATTRS_13 holds exactly three ids, so these three constants cover it completely;
   * ATTRS_13_INDEX_2 reads 2130969224, and a fourth id appended to the array would have no
   * constant until one is added here.
   */
  public static final int ATTRS_13_INDEX_0 = 0;
  public static final int ATTRS_13_INDEX_1 = 1;
  public static final int ATTRS_13_INDEX_2 = 2;
  /**
   * ATTRS_19 holds twelve ids and every position from 0 to 11 has a constant; ATTRS_19_INDEX_11
   * reads the final entry, 2130969792, so ATTRS_19.length is always one more than the highest
   * constant.
   */
  public static final int ATTRS_19_INDEX_0 = 0;
  public static final int ATTRS_19_INDEX_1 = 1;
  public static final int ATTRS_19_INDEX_2 = 2;
  public static final int ATTRS_19_INDEX_3 = 3;
  public static final int ATTRS_19_INDEX_4 = 4;
  public static final int ATTRS_19_INDEX_5 = 5;
  public static final int ATTRS_19_INDEX_6 = 6;
  public static final int ATTRS_19_INDEX_7 = 7;
  public static final int ATTRS_19_INDEX_8 = 8;
  public static final int ATTRS_19_INDEX_9 = 9;
  public static final int ATTRS_19_INDEX_10 = 10;
  public static final int ATTRS_19_INDEX_11 = 11;
  /**
   * ATTRS_23 holds nineteen ids, but its constants stop at 17, which reads 2130969528. Position 18
   * holds 2130969531 and has no name, so code can reach it only through a literal 18 or
   * ATTRS_23.length - 1.
   */
  public static final int ATTRS_23_INDEX_0 = 0;
  public static final int ATTRS_23_INDEX_1 = 1;
  public static final int ATTRS_23_INDEX_2 = 2;
  public static final int ATTRS_23_INDEX_3 = 3;
  public static final int ATTRS_23_INDEX_4 = 4;
  public static final int ATTRS_23_INDEX_5 = 5;
  public static final int ATTRS_23_INDEX_6 = 6;
  public static final int ATTRS_23_INDEX_7 = 7;
  public static final int ATTRS_23_INDEX_8 = 8;
  public static final int ATTRS_23_INDEX_9 = 9;
  public static final int ATTRS_23_INDEX_10 = 10;
  public static final int ATTRS_23_INDEX_11 = 11;
  public static final int ATTRS_23_INDEX_12 = 12;
  public static final int ATTRS_23_INDEX_13 = 13;
  public static final int ATTRS_23_INDEX_14 = 14;
  public static final int ATTRS_23_INDEX_15 = 15;
  public static final int ATTRS_23_INDEX_16 = 16;
  public static final int ATTRS_23_INDEX_17 = 17;
  /**
   * ATTRS_26 holds 42 ids in ascending order, and its constants name positions 0 to 37 and 39 to
   * 41. An id inserted in the middle to keep that order would shift every later entry by one, so
   * each constant from that point up would then need to grow by one as well.
   */
  public static final int ATTRS_26_INDEX_0 = 0;
  public static final int ATTRS_26_INDEX_1 = 1;
  public static final int ATTRS_26_INDEX_2 = 2;
  public static final int ATTRS_26_INDEX_3 = 3;
  public static final int ATTRS_26_INDEX_4 = 4;
  public static final int ATTRS_26_INDEX_5 = 5;
  public static final int ATTRS_26_INDEX_6 = 6;
  public static final int ATTRS_26_INDEX_7 = 7;
  public static final int ATTRS_26_INDEX_8 = 8;
  public static final int ATTRS_26_INDEX_9 = 9;
  public static final int ATTRS_26_INDEX_10 = 10;
  public static final int ATTRS_26_INDEX_11 = 11;
  public static final int ATTRS_26_INDEX_12 = 12;
  public static final int ATTRS_26_INDEX_13 = 13;
  public static final int ATTRS_26_INDEX_14 = 14;
  public static final int ATTRS_26_INDEX_15 = 15;
  public static final int ATTRS_26_INDEX_16 = 16;
  public static final int ATTRS_26_INDEX_17 = 17;
  public static final int ATTRS_26_INDEX_18 = 18;
  public static final int ATTRS_26_INDEX_19 = 19;
  public static final int ATTRS_26_INDEX_20 = 20;
  public static final int ATTRS_26_INDEX_21 = 21;
  public static final int ATTRS_26_INDEX_22 = 22;
  public static final int ATTRS_26_INDEX_23 = 23;
  public static final int ATTRS_26_INDEX_24 = 24;
  public static final int ATTRS_26_INDEX_25 = 25;
  public static final int ATTRS_26_INDEX_26 = 26;
  public static final int ATTRS_26_INDEX_27 = 27;
  public static final int ATTRS_26_INDEX_28 = 28;
  public static final int ATTRS_26_INDEX_29 = 29;
  public static final int ATTRS_26_INDEX_30 = 30;
  public static final int ATTRS_26_INDEX_31 = 31;
  public static final int ATTRS_26_INDEX_32 = 32;
  public static final int ATTRS_26_INDEX_33 = 33;
  public static final int ATTRS_26_INDEX_34 = 34;
  public static final int ATTRS_26_INDEX_35 = 35;
  public static final int ATTRS_26_INDEX_36 = 36;
  /**
   * Constants belong to a single array. 2130969528 sits at position 37 in ATTRS_26 but at position
   * 17 in ATTRS_23, so ATTRS_26_INDEX_37 used on ATTRS_23 would go past its last index, 18, and
   * throw.
   */
  public static final int ATTRS_26_INDEX_37 = 37;
  /**
   * Position 38, just before this, holds 2130969531 and has no constant. ATTRS_26_INDEX_39 is
   * still 39 because each constant states an array position directly rather than counting the
   * constants before it.
   */
  public static final int ATTRS_26_INDEX_39 = 39;
  public static final int ATTRS_26_INDEX_40 = 40;
  public static final int ATTRS_26_INDEX_41 = 41;
  /**
   * ATTRS_27 holds seven ids, and these constants name all of them from 0 to 6; ATTRS_27_INDEX_6
   * reads 2130969549, the same id that ATTRS_69 holds at its position 2.
   */
  public static final int ATTRS_27_INDEX_0 = 0;
  public static final int ATTRS_27_INDEX_1 = 1;
  public static final int ATTRS_27_INDEX_2 = 2;
  public static final int ATTRS_27_INDEX_3 = 3;
  public static final int ATTRS_27_INDEX_4 = 4;
  public static final int ATTRS_27_INDEX_5 = 5;
  public static final int ATTRS_27_INDEX_6 = 6;
  /**
   * ATTRS_29 has two ids, 2130968782 and 2130968785, and both positions are named.
   */
  public static final int ATTRS_29_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_1 = 1;
  /**
   * ATTRS_30 has three ids, all named. Its entry at position 1, 2130969299, is also the only entry
   * of ATTRS_99, where ATTRS_99_INDEX_0 reaches it.
   */
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_30_INDEX_1 = 1;
  public static final int ATTRS_30_INDEX_2 = 2;
  /**
   * ATTRS_44 holds 2130968670 and 2130968671. ATTRS_46 holds only 2130968670, at the same position
   * 0, so ATTRS_44_INDEX_0 and ATTRS_46_INDEX_0 read the same id from their two arrays.
   */
  public static final int ATTRS_44_INDEX_0 = 0;
  public static final int ATTRS_44_INDEX_1 = 1;
  public static final int ATTRS_46_INDEX_0 = 0;
  /**
   * ATTRS_47 has two ids, 2130969138 and 2130969236, both named.
   */
  public static final int ATTRS_47_INDEX_0 = 0;
  public static final int ATTRS_47_INDEX_1 = 1;
  /**
   * ATTRS_50 has three ids, and positions 0 to 2 are all named; index 2 reads 2130969046.
   */
  public static final int ATTRS_50_INDEX_0 = 0;
  public static final int ATTRS_50_INDEX_1 = 1;
  public static final int ATTRS_50_INDEX_2 = 2;
  /**
   * ATTRS_67 has one id, 16843296, so 0 is its only valid position and its length is 1.
   */
  public static final int ATTRS_67_INDEX_0 = 0;
  /**
   * ATTRS_68 holds 21 ids. Its constants cover 0 to 16 and then 19 and 20, which leaves positions
   * 17 and 18, holding 2130969528 and 2130969531, unnamed.
   */
  public static final int ATTRS_68_INDEX_0 = 0;
  public static final int ATTRS_68_INDEX_1 = 1;
  public static final int ATTRS_68_INDEX_2 = 2;
  public static final int ATTRS_68_INDEX_3 = 3;
  public static final int ATTRS_68_INDEX_4 = 4;
  public static final int ATTRS_68_INDEX_5 = 5;
  public static final int ATTRS_68_INDEX_6 = 6;
  public static final int ATTRS_68_INDEX_7 = 7;
  public static final int ATTRS_68_INDEX_8 = 8;
  public static final int ATTRS_68_INDEX_9 = 9;
  public static final int ATTRS_68_INDEX_10 = 10;
  public static final int ATTRS_68_INDEX_11 = 11;
  public static final int ATTRS_68_INDEX_12 = 12;
  public static final int ATTRS_68_INDEX_13 = 13;
  public static final int ATTRS_68_INDEX_14 = 14;
  public static final int ATTRS_68_INDEX_15 = 15;
  public static final int ATTRS_68_INDEX_16 = 16;
  /**
   * Index 19 reads 2130969607 and index 20 reads 2130969608, the last entry. The two positions
   * before them have no constants.
   */
  public static final int ATTRS_68_INDEX_19 = 19;
  public static final int ATTRS_68_INDEX_20 = 20;
  /**
   * ATTRS_69 has three ids, all named. ATTRS_69_INDEX_0 reads 2130968737.
   */
  public static final int ATTRS_69_INDEX_0 = 0;
  public static final int ATTRS_69_INDEX_1 = 1;
  public static final int ATTRS_69_INDEX_2 = 2;
  /**
   * ATTRS_70 holds ten ids, but no constant names position 0 (16843277) or position 5
   * (2130969373). The first constant here is therefore INDEX_1, and it reads the second entry,
   * 2130968916.
   */
  public static final int ATTRS_70_INDEX_1 = 1;
  public static final int ATTRS_70_INDEX_2 = 2;
  public static final int ATTRS_70_INDEX_3 = 3;
  public static final int ATTRS_70_INDEX_4 = 4;
  /**
   * These constants follow the skipped position 5, so ATTRS_70_INDEX_6 reads 2130969481. The last
   * one, INDEX_9, reads 2130969820 at the array's final position.
   */
  public static final int ATTRS_70_INDEX_6 = 6;
  public static final int ATTRS_70_INDEX_7 = 7;
  public static final int ATTRS_70_INDEX_8 = 8;
  public static final int ATTRS_70_INDEX_9 = 9;
  /**
   * ATTRS_71 holds ten ids, and every position from 0 to 9 is named; index 9 reads 2130969144.
   */
  public static final int ATTRS_71_INDEX_0 = 0;
  public static final int ATTRS_71_INDEX_1 = 1;
  public static final int ATTRS_71_INDEX_2 = 2;
  public static final int ATTRS_71_INDEX_3 = 3;
  public static final int ATTRS_71_INDEX_4 = 4;
  public static final int ATTRS_71_INDEX_5 = 5;
  public static final int ATTRS_71_INDEX_6 = 6;
  public static final int ATTRS_71_INDEX_7 = 7;
  public static final int ATTRS_71_INDEX_8 = 8;
  public static final int ATTRS_71_INDEX_9 = 9;
  /**
   * ATTRS_73 and ATTRS_75 contain the same two ids in the same order, so these constants and
   * ATTRS_75's give equal values. The arrays are still separate objects, so == between them is
   * false while Arrays.equals returns true.
   */
  public static final int ATTRS_73_INDEX_0 = 0;
  public static final int ATTRS_73_INDEX_1 = 1;
  public static final int ATTRS_75_INDEX_0 = 0;
  public static final int ATTRS_75_INDEX_1 = 1;
  /**
   * ATTRS_76 holds 2130969528 at 0 and 2130969531 at 1. Other arrays hold that same pair at 17 and
   * 18, 37 and 38, or 55 and 56, so positions cannot be carried over from one array to another.
   */
  public static final int ATTRS_76_INDEX_0 = 0;
  public static final int ATTRS_76_INDEX_1 = 1;
  /**
   * ATTRS_77 and ATTRS_78 share their entries at positions 1 and 2, 16844159 and 2130969235, and
   * differ only at 0. Index 0 therefore reads 16843958 from ATTRS_77 but 16842804 from ATTRS_78.
   */
  public static final int ATTRS_77_INDEX_0 = 0;
  public static final int ATTRS_77_INDEX_1 = 1;
  public static final int ATTRS_77_INDEX_2 = 2;
  public static final int ATTRS_78_INDEX_0 = 0;
  public static final int ATTRS_78_INDEX_1 = 1;
  public static final int ATTRS_78_INDEX_2 = 2;
  /**
   * ATTRS_80 has three ids, all named; index 1 reads 2130969614.
   */
  public static final int ATTRS_80_INDEX_0 = 0;
  public static final int ATTRS_80_INDEX_1 = 1;
  public static final int ATTRS_80_INDEX_2 = 2;
  /**
   * ATTRS_99 holds a single id, so only position 0 exists. ATTRS_104 and ATTRS_121 below are
   * likewise one entry long.
   */
  public static final int ATTRS_99_INDEX_0 = 0;
  public static final int ATTRS_104_INDEX_0 = 0;
  /**
   * ATTRS_106 holds ten ids, and every position from 0 to 9 has a constant; index 9 reads
   * 2130968862.
   */
  public static final int ATTRS_106_INDEX_0 = 0;
  public static final int ATTRS_106_INDEX_1 = 1;
  public static final int ATTRS_106_INDEX_2 = 2;
  public static final int ATTRS_106_INDEX_3 = 3;
  public static final int ATTRS_106_INDEX_4 = 4;
  public static final int ATTRS_106_INDEX_5 = 5;
  public static final int ATTRS_106_INDEX_6 = 6;
  public static final int ATTRS_106_INDEX_7 = 7;
  public static final int ATTRS_106_INDEX_8 = 8;
  public static final int ATTRS_106_INDEX_9 = 9;
  /**
   * ATTRS_110 holds eight ids, and positions 0 to 7 are all named; index 0 reads 16843039.
   */
  public static final int ATTRS_110_INDEX_0 = 0;
  public static final int ATTRS_110_INDEX_1 = 1;
  public static final int ATTRS_110_INDEX_2 = 2;
  public static final int ATTRS_110_INDEX_3 = 3;
  public static final int ATTRS_110_INDEX_4 = 4;
  public static final int ATTRS_110_INDEX_5 = 5;
  public static final int ATTRS_110_INDEX_6 = 6;
  public static final int ATTRS_110_INDEX_7 = 7;
  /**
   * ATTRS_118 has three ids, 16842754, 16842994 and 16843087, and all three positions are named.
   */
  public static final int ATTRS_118_INDEX_0 = 0;
  public static final int ATTRS_118_INDEX_1 = 1;
  public static final int ATTRS_118_INDEX_2 = 2;
  /**
   * ATTRS_119 holds 26 ids, and every position from 0 to 25 is named. A position cannot be worked
   * out by subtracting the first id, because 2130969650 is absent: index 23 reads 2130969651, and
   * index 25 reads 2130969653.
   */
  public static final int ATTRS_119_INDEX_0 = 0;
  public static final int ATTRS_119_INDEX_1 = 1;
  public static final int ATTRS_119_INDEX_2 = 2;
  public static final int ATTRS_119_INDEX_3 = 3;
  public static final int ATTRS_119_INDEX_4 = 4;
  public static final int ATTRS_119_INDEX_5 = 5;
  public static final int ATTRS_119_INDEX_6 = 6;
  public static final int ATTRS_119_INDEX_7 = 7;
  public static final int ATTRS_119_INDEX_8 = 8;
  public static final int ATTRS_119_INDEX_9 = 9;
  public static final int ATTRS_119_INDEX_10 = 10;
  public static final int ATTRS_119_INDEX_11 = 11;
  public static final int ATTRS_119_INDEX_12 = 12;
  public static final int ATTRS_119_INDEX_13 = 13;
  public static final int ATTRS_119_INDEX_14 = 14;
  public static final int ATTRS_119_INDEX_15 = 15;
  public static final int ATTRS_119_INDEX_16 = 16;
  public static final int ATTRS_119_INDEX_17 = 17;
  public static final int ATTRS_119_INDEX_18 = 18;
  public static final int ATTRS_119_INDEX_19 = 19;
  public static final int ATTRS_119_INDEX_20 = 20;
  public static final int ATTRS_119_INDEX_21 = 21;
  public static final int ATTRS_119_INDEX_22 = 22;
  public static final int ATTRS_119_INDEX_23 = 23;
  public static final int ATTRS_119_INDEX_24 = 24;
  public static final int ATTRS_119_INDEX_25 = 25;
  /**
   * ATTRS_120 holds sixteen ids. Constants name 0 to 10, 12 and 14, so positions 11 (16844165), 13
   * (2130969043) and 15 (2130969692) have no name.
   */
  public static final int ATTRS_120_INDEX_0 = 0;
  public static final int ATTRS_120_INDEX_1 = 1;
  public static final int ATTRS_120_INDEX_2 = 2;
  public static final int ATTRS_120_INDEX_3 = 3;
  public static final int ATTRS_120_INDEX_4 = 4;
  public static final int ATTRS_120_INDEX_5 = 5;
  public static final int ATTRS_120_INDEX_6 = 6;
  public static final int ATTRS_120_INDEX_7 = 7;
  public static final int ATTRS_120_INDEX_8 = 8;
  public static final int ATTRS_120_INDEX_9 = 9;
  public static final int ATTRS_120_INDEX_10 = 10;
  /**
   * Index 12 reads 2130969034 and index 14 reads 2130969658. The odd positions between and after
   * them are not named.
   */
  public static final int ATTRS_120_INDEX_12 = 12;
  public static final int ATTRS_120_INDEX_14 = 14;
  /**
   * ATTRS_121 has the single id 2130969690.
   */
  public static final int ATTRS_121_INDEX_0 = 0;
  /**
   * ATTRS_122 holds 65 ids in ascending order. Constants name 0 to 54 and 57 to 64.
   */
  public static final int ATTRS_122_INDEX_0 = 0;
  public static final int ATTRS_122_INDEX_1 = 1;
  public static final int ATTRS_122_INDEX_2 = 2;
  public static final int ATTRS_122_INDEX_3 = 3;
  public static final int ATTRS_122_INDEX_4 = 4;
  public static final int ATTRS_122_INDEX_5 = 5;
  public static final int ATTRS_122_INDEX_6 = 6;
  public static final int ATTRS_122_INDEX_7 = 7;
  public static final int ATTRS_122_INDEX_8 = 8;
  public static final int ATTRS_122_INDEX_9 = 9;
  public static final int ATTRS_122_INDEX_10 = 10;
  public static final int ATTRS_122_INDEX_11 = 11;
  public static final int ATTRS_122_INDEX_12 = 12;
  public static final int ATTRS_122_INDEX_13 = 13;
  public static final int ATTRS_122_INDEX_14 = 14;
  public static final int ATTRS_122_INDEX_15 = 15;
  public static final int ATTRS_122_INDEX_16 = 16;
  public static final int ATTRS_122_INDEX_17 = 17;
  public static final int ATTRS_122_INDEX_18 = 18;
  public static final int ATTRS_122_INDEX_19 = 19;
  public static final int ATTRS_122_INDEX_20 = 20;
  public static final int ATTRS_122_INDEX_21 = 21;
  public static final int ATTRS_122_INDEX_22 = 22;
  public static final int ATTRS_122_INDEX_23 = 23;
  public static final int ATTRS_122_INDEX_24 = 24;
  public static final int ATTRS_122_INDEX_25 = 25;
  public static final int ATTRS_122_INDEX_26 = 26;
  public static final int ATTRS_122_INDEX_27 = 27;
  public static final int ATTRS_122_INDEX_28 = 28;
  public static final int ATTRS_122_INDEX_29 = 29;
  public static final int ATTRS_122_INDEX_30 = 30;
  public static final int ATTRS_122_INDEX_31 = 31;
  public static final int ATTRS_122_INDEX_32 = 32;
  public static final int ATTRS_122_INDEX_33 = 33;
  public static final int ATTRS_122_INDEX_34 = 34;
  public static final int ATTRS_122_INDEX_35 = 35;
  public static final int ATTRS_122_INDEX_36 = 36;
  public static final int ATTRS_122_INDEX_37 = 37;
  public static final int ATTRS_122_INDEX_38 = 38;
  public static final int ATTRS_122_INDEX_39 = 39;
  public static final int ATTRS_122_INDEX_40 = 40;
  public static final int ATTRS_122_INDEX_41 = 41;
  public static final int ATTRS_122_INDEX_42 = 42;
  public static final int ATTRS_122_INDEX_43 = 43;
  public static final int ATTRS_122_INDEX_44 = 44;
  public static final int ATTRS_122_INDEX_45 = 45;
  public static final int ATTRS_122_INDEX_46 = 46;
  public static final int ATTRS_122_INDEX_47 = 47;
  public static final int ATTRS_122_INDEX_48 = 48;
  public static final int ATTRS_122_INDEX_49 = 49;
  public static final int ATTRS_122_INDEX_50 = 50;
  public static final int ATTRS_122_INDEX_51 = 51;
  public static final int ATTRS_122_INDEX_52 = 52;
  public static final int ATTRS_122_INDEX_53 = 53;
  public static final int ATTRS_122_INDEX_54 = 54;
  /**
   * Positions 55 and 56 hold 2130969528 and 2130969531 and have no constants. ATTRS_122_INDEX_57
   * keeps the value 57 and reads 2130969592.
   */
  public static final int ATTRS_122_INDEX_57 = 57;
  public static final int ATTRS_122_INDEX_58 = 58;
  public static final int ATTRS_122_INDEX_59 = 59;
  public static final int ATTRS_122_INDEX_60 = 60;
  public static final int ATTRS_122_INDEX_61 = 61;
  public static final int ATTRS_122_INDEX_62 = 62;
  public static final int ATTRS_122_INDEX_63 = 63;
  /**
   * Index 64 reads 2130969620, the last entry, which matches ATTRS_122.length of 65.
   */
  public static final int ATTRS_122_INDEX_64 = 64;
  /**
   * ATTRS_123 has three ids and all are named. Its first entry, 16842804, is also the first entry
   * of ATTRS_16, ATTRS_17, ATTRS_26, ATTRS_78 and ATTRS_125.
   */
  public static final int ATTRS_123_INDEX_0 = 0;
  public static final int ATTRS_123_INDEX_1 = 1;
  public static final int ATTRS_123_INDEX_2 = 2;

  // Attribute id sets
  public static final int[] ATTRS_1 =
  { 2130968646, 2130968653, 2130968654, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838,
    2130968839, 2130968911, 2130968930, 2130968931, 2130968962, 2130969064, 2130969071, 2130969079,
    2130969080, 2130969084, 2130969105, 2130969127, 2130969253, 2130969368, 2130969464, 2130969472,
    2130969473, 2130969613, 2130969617, 2130969723, 2130969735
  };

  /**
   * Like every array here, this field is final, but that fixes only the reference. Any class can
   * still write into its elements, and such a write changes what every reader of that array sees.
   * ATTRS_2 holds one id, 16842931, which also starts ATTRS_40 and ATTRS_62.
   */
  public static final int[] ATTRS_2 =
  { 16842931 };

  /**
   * ATTRS_3 holds the single id 16843071. No index constants exist for ATTRS_1 through ATTRS_10,
   * so code reads those arrays by literal position or by iterating over them.
   */
  public static final int[] ATTRS_3 =
  { 16843071 };

  /**
   * ATTRS_4 has length 0. Indexing it at any position throws ArrayIndexOutOfBoundsException, and a
   * loop over it runs zero times.
   */
  public static final int[] ATTRS_4 =
  {
  };

  /**
   * ATTRS_5 has six ids, and its first two, 2130968646 and 2130968653, match ATTRS_1 at the same
   * positions 0 and 1.
   */
  public static final int[] ATTRS_5 =
  { 2130968646, 2130968653, 2130968793, 2130969064, 2130969617, 2130969735
  };

  public static final int[] ATTRS_6 =
  { 2130968984, 2130969112
  };

  public static final int[] ATTRS_7 =
  { 16842994, 2130968710, 2130968711, 2130969242, 2130969243, 2130969364, 2130969541, 2130969547
  };

  /**
   * ATTRS_8 and ATTRS_113 contain the same six ids in the same order, but they are distinct array
   * objects, so a write to one does not show in the other.
   */
  public static final int[] ATTRS_8 =
  { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  public static final int[] ATTRS_9 =
  { 16842960, 16843161
  };

  /**
   * ATTRS_10 begins with 16843161. That id is also at position 1 of ATTRS_9 and is the only entry
   * of ATTRS_114.
   */
  public static final int[] ATTRS_10 =
  { 16843161, 16843849, 16843850, 16843851
  };

  /**
   * The array read by ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7. Its length of 8 is exactly the highest
   * constant plus one, so adding or removing an entry here must be mirrored in those constants.
   */
  public static final int[] ATTRS_11 =
  { 16842964, 16843919, 16844096, 2130968962, 2130968985, 2130969230, 2130969231, 2130969604
  };

  public static final int[] ATTRS_12 =
  { 2130969598, 2130969599, 2130969601, 2130969602
  };

  /**
   * Three ids read through ATTRS_13_INDEX_0 to ATTRS_13_INDEX_2. Position 0 holds 2130969222.
   */
  public static final int[] ATTRS_13 =
  { 2130969222, 2130969223, 2130969224
  };

  public static final int[] ATTRS_14 =
  { 16843033, 2130969589, 2130969721, 2130969722
  };

  public static final int[] ATTRS_15 =
  { 16843074, 2130969716, 2130969717, 2130969718
  };

  public static final int[] ATTRS_16 =
  { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };

  /**
   * ATTRS_17 has 21 ids and no index constants.
   */
  public static final int[] ATTRS_17 =
  { 16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968946, 2130968947,
    2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130968954, 2130969011, 2130969034,
    2130969043, 2130969152, 2130969235, 2130969658, 2130969692
  };

  public static final int[] ATTRS_18 =
  { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
    2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
    2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
    2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
    2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968638, 2130968685, 2130968703,
    2130968704, 2130968705, 2130968706, 2130968707, 2130968713, 2130968714, 2130968736, 2130968745,
    2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968815,
    2130968816, 2130968823, 2130968849, 2130968927, 2130968928, 2130968929, 2130968933, 2130968938,
    2130968956, 2130968957, 2130968959, 2130968960, 2130968961, 2130969079, 2130969099, 2130969238,
    2130969239, 2130969240, 2130969241, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
    2130969249, 2130969250, 2130969251, 2130969252, 2130969395, 2130969396, 2130969397, 2130969463,
    2130969465, 2130969480, 2130969482, 2130969483, 2130969484, 2130969519, 2130969520, 2130969521,
    2130969522, 2130969581, 2130969582, 2130969625, 2130969669, 2130969671, 2130969672, 2130969673,
    2130969675, 2130969676, 2130969677, 2130969678, 2130969686, 2130969687, 2130969737, 2130969738,
    2130969739, 2130969740, 2130969793, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812,
    2130969813, 2130969814, 2130969815, 2130969816, 2130969817
  };

  /**
   * Twelve ids read through ATTRS_19_INDEX_0 to ATTRS_19_INDEX_11. Position 6 holds 2130969081.
   */
  public static final int[] ATTRS_19 =
  { 2130968647, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969081, 2130969082,
    2130969309, 2130969374, 2130969791, 2130969792
  };

  public static final int[] ATTRS_20 =
  { 16843065, 2130969069, 2130969106, 2130969322, 2130969534, 2130969536, 2130969748, 2130969751,
    2130969753
  };

  public static final int[] ATTRS_21 =
  { 2130968655, 2130968962, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969072,
    2130969367, 2130969388, 2130969390, 2130969391
  };

  public static final int[] ATTRS_22 =
  { 16843072, 2130969122
  };

  /**
   * Nineteen ids. Only positions 0 to 17 have constants, so the final entry, 2130969531, is
   * unnamed.
   */
  public static final int[] ATTRS_23 =
  { 16843039, 16843040, 16843840, 2130968655, 2130968672, 2130968673, 2130968674, 2130968675,
    2130968676, 2130968678, 2130968679, 2130968680, 2130969051, 2130969388, 2130969390, 2130969391,
    2130969394, 2130969528, 2130969531
  };

  public static final int[] ATTRS_24 =
  { 2130968623
  };

  public static final int[] ATTRS_25 =
  { 16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723,
    2130968840, 2130968841, 2130968843, 2130968844, 2130968846
  };

  /**
   * Forty-two ids in ascending order, read through the ATTRS_26 constants. Position 38 has no
   * constant.
   */
  public static final int[] ATTRS_26 =
  { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968739, 2130968740,
    2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752,
    2130968753, 2130968754, 2130968755, 2130968756, 2130968761, 2130968762, 2130968763, 2130968765,
    2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968976,
    2130969070, 2130969085, 2130969089, 2130969502, 2130969528, 2130969531, 2130969538, 2130969688,
    2130969697
  };

  /**
   * Seven ids read through ATTRS_27_INDEX_0 to ATTRS_27_INDEX_6. Position 4 holds 2130969523,
   * which also sits at position 1 of ATTRS_69.
   */
  public static final int[] ATTRS_27 =
  { 2130968738, 2130968757, 2130968758, 2130968759, 2130969523, 2130969548, 2130969549
  };

  public static final int[] ATTRS_28 =
  { 2130969107, 2130969109, 2130969111
  };

  /**
   * Two ids read through ATTRS_29_INDEX_0 and ATTRS_29_INDEX_1.
   */
  public static final int[] ATTRS_29 =
  { 2130968782, 2130968785
  };

  /**
   * Three ids read through the ATTRS_30 constants.
   */
  public static final int[] ATTRS_30 =
  { 2130968783, 2130969299, 2130969524
  };

  public static final int[] ATTRS_31 =
  { 2130968797, 2130968798, 2130968799, 2130968847, 2130968987, 2130968988, 2130968989, 2130968990,
    2130968991, 2130968992, 2130968993, 2130968994, 2130968997, 2130969045, 2130969312, 2130969509,
    2130969511, 2130969605, 2130969723, 2130969725, 2130969726, 2130969736
  };

  public static final int[] ATTRS_32 =
  { 2130969160, 2130969161
  };

  public static final int[] ATTRS_33 =
  { 16843173, 16843551, 2130968624
  };

  public static final int[] ATTRS_34 =
  { 16843015, 2130968708, 2130968715, 2130968716
  };

  /**
   * ATTRS_35, ATTRS_36 and ATTRS_38 share many ids but at different positions. 2130968628 is at
   * position 27 here and at position 30 in ATTRS_38, because ATTRS_38 has 16843189, 16843190 and
   * 2130968576 before it.
   */
  public static final int[] ATTRS_35 =
  { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968629,
    2130968667, 2130968668, 2130968669, 2130968735, 2130968829, 2130968830, 2130968945, 2130969014,
    2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
    2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029, 2130969030, 2130969031,
    2130969032, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
    2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
    2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
    2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
    2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
    2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969209,
    2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
    2130969220, 2130969225, 2130969358, 2130969359, 2130969403, 2130969453, 2130969461, 2130969474,
    2130969475, 2130969476, 2130969756, 2130969758, 2130969760, 2130969799
  };

  public static final int[] ATTRS_36 =
  { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
    16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
    16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669,
    2130968735, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968826, 2130968829,
    2130968830, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
    2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969028, 2130969029,
    2130969030, 2130969031, 2130969032, 2130969154, 2130969162, 2130969163, 2130969164, 2130969165,
    2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
    2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
    2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
    2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
    2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205,
    2130969206, 2130969207, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
    2130969215, 2130969216, 2130969217, 2130969220, 2130969221, 2130969225
  };

  public static final int[] ATTRS_37 =
  { 2130968832, 2130969457
  };

  /**
   * ATTRS_38 has no index constants. Its extra early entries push the shared ids three places
   * later than in ATTRS_35.
   */
  public static final int[] ATTRS_38 =
  { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
    16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
    2130968576, 2130968628, 2130968629, 2130968667, 2130968668, 2130968669, 2130968735, 2130968829,
    2130968830, 2130968926, 2130968945, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018,
    2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
    2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969162, 2130969163, 2130969164,
    2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
    2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969181,
    2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
    2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197,
    2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206,
    2130969207, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
    2130969216, 2130969217, 2130969220, 2130969225, 2130969358, 2130969359, 2130969403, 2130969453,
    2130969461, 2130969476, 2130969758, 2130969760
  };

  public static final int[] ATTRS_39 =
  { 2130969148, 2130969603
  };

  public static final int[] ATTRS_40 =
  { 16842931, 2130969157, 2130969158, 2130969159, 2130969208, 2130969218, 2130969219
  };

  public static final int[] ATTRS_41 =
  { 2130968636, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968912,
    2130968913, 2130968914, 2130969320
  };

  public static final int[] ATTRS_42 =
  { 2130968634, 2130968635, 2130968663, 2130968801, 2130968950, 2130969050, 2130969580, 2130969704
  };

  public static final int[] ATTRS_43 =
  { 2130968796, 2130968962, 2130968995, 2130969070, 2130969538, 2130969545
  };

  /**
   * The array read by ATTRS_44_INDEX_0 and ATTRS_44_INDEX_1.
   */
  public static final int[] ATTRS_44 =
  { 2130968670, 2130968671
  };

  public static final int[] ATTRS_45 =
  { 16842766, 2130968655, 2130968656, 2130968684, 2130968962, 2130968976, 2130969003, 2130969004,
    2130969070, 2130969083, 2130969311, 2130969471, 2130969502, 2130969528, 2130969531, 2130969538,
    2130969785
  };

  /**
   * A single id, 2130968670. It is equal to ATTRS_44 at position 0.
   */
  public static final int[] ATTRS_46 = { 2130968670
  };

  /**
   * Two ids read through ATTRS_47_INDEX_0 and ATTRS_47_INDEX_1.
   */
  public static final int[] ATTRS_47 = { 2130969138, 2130969236
  };

  public static final int[] ATTRS_48 =
  { 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041
  };

  public static final int[] ATTRS_49 =
  { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969033, 2130969042, 2130969043, 2130969044,
    2130969765
  };

  /**
   * Three ids read through the ATTRS_50 constants. The last one, 2130969046, is at index 2.
   */
  public static final int[] ATTRS_50 =
  { 16843017, 16843264, 2130969046
  };

  public static final int[] ATTRS_51 =
  { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
    16844049, 16844050, 16844051
  };

  public static final int[] ATTRS_52 =
  { 16843173, 16844052
  };

  public static final int[] ATTRS_53 =
  { 2130968626, 2130968681, 2130968701, 2130968848, 2130968902, 2130969100, 2130969101, 2130969102,
    2130969103, 2130969386, 2130969504, 2130969505, 2130969506, 2130969801
  };

  public static final int[] ATTRS_54 =
  { 2130969388, 2130969390, 2130969391, 2130969394
  };

  public static final int[] ATTRS_55 =
  { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843770, 16843840, 2130968904, 2130969047, 2130969358, 2130969360, 2130969756, 2130969758,
    2130969760
  };

  public static final int[] ATTRS_56 =
  { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968904, 2130969047, 2130969358, 2130969360, 2130969758, 2130969760, 2130969803,
    2130969804, 2130969805, 2130969806, 2130969807
  };

  public static final int[] ATTRS_57 =
  { 2130968904, 2130968945, 2130969047, 2130969146, 2130969360, 2130969403, 2130969432, 2130969433,
    2130969434, 2130969435, 2130969550, 2130969758
  };

  public static final int[] ATTRS_58 =
  { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
    16843840, 2130968904, 2130969047, 2130969358, 2130969360, 2130969758, 2130969760, 2130969802,
    2130969803, 2130969804, 2130969805, 2130969806
  };

  public static final int[] ATTRS_59 =
  { 2130969047, 2130969360, 2130969361, 2130969362, 2130969377, 2130969379, 2130969380, 2130969762,
    2130969763, 2130969764, 2130969795, 2130969796, 2130969797
  };

  public static final int[] ATTRS_60 =
  { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
    2130968667, 2130968668, 2130968669, 2130968735, 2130968829, 2130968830, 2130969162, 2130969163,
    2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
    2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
    2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
    2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
    2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
    2130969205, 2130969206, 2130969207, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213,
    2130969214, 2130969215, 2130969216, 2130969217, 2130969220, 2130969225, 2130969310, 2130969314,
    2130969321, 2130969325
  };

  public static final int[] ATTRS_61 =
  { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968931, 2130968936, 2130969317, 2130969537
  };

  public static final int[] ATTRS_62 =
  { 16842931, 16842996, 16842997, 16843137
  };

  public static final int[] ATTRS_63 =
  { 2130969104, 2130969108
  };

  public static final int[] ATTRS_64 =
  { 16843436, 16843437
  };

  public static final int[] ATTRS_65 =
  { 2130968648, 2130968649, 2130968650, 2130968651
  };

  public static final int[] ATTRS_66 =
  { 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279
  };

  /**
   * A single id read through ATTRS_67_INDEX_0.
   */
  public static final int[] ATTRS_67 =
  { 16843296
  };

  /**
   * Twenty-one ids. Positions 17 and 18 have no constants, and ATTRS_68_INDEX_19 and
   * ATTRS_68_INDEX_20 name the last two.
   */
  public static final int[] ATTRS_68 =
  { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968857,
    2130968962, 2130969084, 2130969086, 2130969087, 2130969088, 2130969090, 2130969091, 2130969502,
    2130969528, 2130969531, 2130969607, 2130969608
  };

  /**
   * Three ids, all named by the ATTRS_69 constants.
   */
  public static final int[] ATTRS_69 =
  { 2130968737, 2130969523, 2130969549
  };

  /**
   * Ten ids. Only positions 1 to 4 and 6 to 9 have constants.
   */
  public static final int[] ATTRS_70 =
  { 16843277, 2130968916, 2130968917, 2130968918, 2130968919, 2130969373, 2130969481, 2130969818,
    2130969819, 2130969820
  };

  /**
   * Ten ids, all named by ATTRS_71_INDEX_0 to ATTRS_71_INDEX_9.
   */
  public static final int[] ATTRS_71 =
  { 16843191, 16843192, 16843193, 16843194, 2130969120, 2130969131, 2130969132, 2130969139,
    2130969140, 2130969144
  };

  public static final int[] ATTRS_72 =
  { 16843237, 2130968720, 2130968739, 2130968741, 2130968742, 2130968743, 2130969502, 2130969528,
    2130969531, 2130969600, 2130969607, 2130969608
  };

  /**
   * The same contents as ATTRS_75, in a separate array object.
   */
  public static final int[] ATTRS_73 =
  { 2130968715, 2130969786
  };

  public static final int[] ATTRS_74 =
  { 2130968932, 2130968934, 2130968935, 2130968937
  };

  public static final int[] ATTRS_75 =
  { 2130968715, 2130969786
  };

  /**
   * Two ids read through ATTRS_76_INDEX_0 and ATTRS_76_INDEX_1.
   */
  public static final int[] ATTRS_76 =
  { 2130969528, 2130969531
  };

  public static final int[] ATTRS_77 =
  { 16843958, 16844159, 2130969235
  };

  public static final int[] ATTRS_78 =
  { 16842804, 16844159, 2130969235
  };

  public static final int[] ATTRS_79 =
  { 2130968784, 2130969147
  };

  /**
   * Three ids read through the ATTRS_80 constants.
   */
  public static final int[] ATTRS_80 =
  { 2130969367, 2130969614, 2130969724
  };

  public static final int[] ATTRS_81 =
  { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  public static final int[] ATTRS_82 =
  { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612, 2130968625, 2130968833,
    2130969090, 2130969091, 2130969376, 2130969535, 2130969742
  };

  public static final int[] ATTRS_83 =
  { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969470, 2130969609
  };

  public static final int[] ATTRS_84 =
  { 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334
  };

  public static final int[] ATTRS_85 =
  { 2130968628, 2130968629, 2130968945, 2130969357, 2130969359, 2130969403, 2130969474, 2130969475,
    2130969476, 2130969758
  };

  public static final int[] ATTRS_86 =
  { 2130969378, 2130969381
  };

  public static final int[] ATTRS_87 =
  { 2130968632, 2130968903, 2130969154, 2130969335, 2130969358, 2130969539
  };

  public static final int[] ATTRS_88 =
  { 2130968920, 2130969155
  };

  public static final int[] ATTRS_89 =
  { 2130969655, 2130969656, 2130969657
  };

  public static final int[] ATTRS_90 =
  { 16843093, 16843097, 16843173, 2130969273, 2130969528
  };

  public static final int[] ATTRS_91 =
  { 2130968655, 2130968962, 2130969118, 2130969119, 2130969124, 2130969125, 2130969128, 2130969129,
     2130969130, 2130969142, 2130969143, 2130969144, 2130969151, 2130969318
  };

  public static final int[] ATTRS_92 =
  { 2130969063, 2130969319
  };

  public static final int[] ATTRS_93 =
  { 16842964, 16842973, 16843039, 2130968962, 2130969063, 2130969119, 2130969121, 2130969123,
     2130969124, 2130969125, 2130969126, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
     2130969136, 2130969137, 2130969141, 2130969144, 2130969318, 2130969528, 2130969531, 2130969610,
     2130969611
  };

  public static final int[] ATTRS_94 =
  { 2130968781, 2130969654
  };

  public static final int[] ATTRS_95 =
  { 2130968637, 2130968942, 2130968943, 2130968944, 2130969234, 2130969306, 2130969313, 2130969363,
     2130969371, 2130969383, 2130969503, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
     2130969743, 2130969744, 2130969745
  };

  public static final int[] ATTRS_96 =
  { 16843126, 16843465, 2130969385
  };

  public static final int[] ATTRS_97 =
  { 2130969597
  };

  public static final int[] ATTRS_98 =
  { 16842972, 16843551, 2130969196, 2130969358, 2130969799
  };

  /**
   * A single id read through ATTRS_99_INDEX_0. It matches ATTRS_30 at position 1.
   */
  public static final int[] ATTRS_99 =
  { 2130969299
  };

  public static final int[] ATTRS_100 =
  { 2130969323, 2130969790
  };

  public static final int[] ATTRS_101 =
  { 2130969387, 2130969393
  };

  public static final int[] ATTRS_102 =
  { 16842948, 16842987, 16842993, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009,
     2130969156, 2130969496, 2130969579, 2130969590
  };

  public static final int[] ATTRS_103 =
  { 2130969113
  };

  /**
   * A single id, 2130968677, read through ATTRS_104_INDEX_0.
   */
  public static final int[] ATTRS_104 =
  { 2130968677
  };

  public static final int[] ATTRS_105 =
  { 16842970, 16843039, 16843296, 16843364, 2130968786, 2130968825, 2130968921, 2130969053,
     2130969094, 2130969153, 2130969477, 2130969478, 2130969517, 2130969518, 2130969612, 2130969621,
     2130969800
  };

  /**
   * Ten ids, all named by the ATTRS_106 constants.
   */
  public static final int[] ATTRS_106 =
  { 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860,
     2130968861, 2130968862
  };

  public static final int[] ATTRS_107 =
  { 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130969528,
     2130969531, 2130969607, 2130969608
  };

  public static final int[] ATTRS_108 =
  { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969061, 2130969062, 2130969149, 2130969150,
     2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969713, 2130969714, 2130969715,
     2130969719, 2130969748, 2130969749, 2130969750, 2130969752
  };

  public static final int[] ATTRS_109 =
  { 2130969576, 2130969577, 2130969578
  };

  /**
   * Eight ids, all named by the ATTRS_110 constants.
   */
  public static final int[] ATTRS_110 =
  { 16843039, 2130968611, 2130968630, 2130968652, 2130968655, 2130968656, 2130968962, 2130969307
  };

  public static final int[] ATTRS_111 =
  { 16842930, 16843126, 16843131, 16843362, 2130969464
  };

  public static final int[] ATTRS_112 =
  { 16842960, 2130968831
  };

  public static final int[] ATTRS_113 =
  { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  public static final int[] ATTRS_114 =
  { 16843161
  };

  public static final int[] ATTRS_115 =
  { 2130968922
  };

  public static final int[] ATTRS_116 =
  { 16843044, 16843045, 16843074, 2130969540, 2130969583, 2130969623, 2130969624, 2130969626,
     2130969710, 2130969711, 2130969712, 2130969747, 2130969754, 2130969755
  };

  public static final int[] ATTRS_117 =
  { 2130969786
  };

  /**
   * Three ids read through ATTRS_118_INDEX_0 to ATTRS_118_INDEX_2.
   */
  public static final int[] ATTRS_118 =
  { 16842754, 16842994, 16843087
  };

  /**
   * Twenty-six ids, all named by the ATTRS_119 constants.
   */
  public static final int[] ATTRS_119 =
  { 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634,
     2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642,
     2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969651,
     2130969652, 2130969653
  };

  /**
   * Sixteen ids. Positions 11, 13 and 15 have no constants.
   */
  public static final int[] ATTRS_120 =
  { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
     16843108, 16843692, 16844165, 2130969034, 2130969043, 2130969658, 2130969692
  };

  /**
   * A single id read through ATTRS_121_INDEX_0.
   */
  public static final int[] ATTRS_121 =
  { 2130969690
  };

  /**
   * Sixty-five ids. Positions 55 and 56 have no constants.
   */
  public static final int[] ATTRS_122 =
  { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968690, 2130968691, 2130968692, 2130968693,
     2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968864,
     2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968968, 2130968969, 2130968970,
     2130968971, 2130968972, 2130968973, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
     2130968982, 2130968983, 2130968986, 2130969065, 2130969066, 2130969067, 2130969068, 2130969075,
     2130969076, 2130969077, 2130969078, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
     2130969454, 2130969455, 2130969456, 2130969467, 2130969468, 2130969469, 2130969528, 2130969531,
     2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969618, 2130969619, 2130969620
  };

  /**
   * Three ids read through ATTRS_123_INDEX_0 to ATTRS_123_INDEX_2.
   */
  public static final int[] ATTRS_123 =
  { 16842804, 2130968974, 2130968975
  };

  public static final int[] ATTRS_124 =
  { 16842927, 16843072, 2130968709, 2130968794, 2130968795, 2130968834, 2130968835, 2130968836,
     2130968837, 2130968838, 2130968839, 2130969253, 2130969254, 2130969308, 2130969318, 2130969365,
     2130969366, 2130969464, 2130969613, 2130969615, 2130969616, 2130969723, 2130969727, 2130969728,
     2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734
  };

  public static final int[] ATTRS_125 =
  { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655
  };

  public static final int[] ATTRS_126 =
  { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
     16843770, 16843840, 2130969756
  };

  public static final int[] ATTRS_127 =
  { 16842960, 2130968644, 2130968827, 2130968828, 2130968958, 2130969155, 2130969355, 2130969403,
     2130969591, 2130969757, 2130969759
  };

  public static final int[] ATTRS_128 =
  { 2130968831, 2130969490, 2130969491, 2130969492, 2130969493
  };

  public static final int[] ATTRS_129 =
  { 16842752, 16842970, 2130969389, 2130969392, 2130969702
  };

  /**
   * Three ids with no constants. The first, 16842964, is also at position 0 of ATTRS_11, ATTRS_68
   * and ATTRS_93.
   */
  public static final int[] ATTRS_130 =
  { 16842964, 2130968655, 2130968656
  };

  /**
   * A single id, 16842948, which also starts ATTRS_35, ATTRS_36, ATTRS_38 and ATTRS_60.
   */
  public static final int[] ATTRS_131 =
  { 16842948
  };

  /**
   * The last table, with three ids and no index constants. Its first entry, 16842960, also starts
   * ATTRS_9, ATTRS_112 and ATTRS_127.
   */
  public static final int[] ATTRS_132 =
  { 16842960, 16842994, 16842995
  };
}

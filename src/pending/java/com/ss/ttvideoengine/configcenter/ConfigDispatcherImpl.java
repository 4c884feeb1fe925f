/*
 * Routes option writes, keyed by the engine's own option ids, to one of two IConfig2 targets: the
 * player config or the engine config. The string, int, long and float setters each send ids 40000
 * to 49999 straight to the player config under the same id. They then use a switch per value type
 * to move listed ids to the player config, usually under a different id. The int setter also
 * checks or rewrites a few values and returns null for the values it rejects. Ids that no switch
 * lists go to the engine config unchanged. Both targets are fixed at construction.
 */
package com.ss.ttvideoengine.configcenter;

import com.tiktok.calvimex.configcenter.ConfigItem2;
import com.tiktok.calvimex.configcenter.ConfigItemFactory;

import java.util.HashMap;

import org.json.JSONObject;

// Routes engine option ids either to the player config (often under a different id) or to the engine config.
public class ConfigDispatcherImpl implements IConfigDispatcher {

  /**
   * Inclusive bounds of the pass-through block. Ids inside it skip every switch and keep their
   * number, so 45000 reaches playerConfig as 45000.
   */
  public static final int PLAYER_PASS_THROUGH_MIN = 40000;
  public static final int PLAYER_PASS_THROUGH_MAX = 49999;

  /**
   * Both bounds are inclusive: 40000 and 49999 return true, while 39999 and 50000 return false.
   * The setters call this before their switches, so a case label inside this range could never be
   * reached.
   */
  public static boolean isCommonPlayerOption(int optionId) {
    return optionId >= PLAYER_PASS_THROUGH_MIN && optionId <= PLAYER_PASS_THROUGH_MAX;
  }

  /**
   * Receives every pass-through id and every id a switch remaps. It is final and shared by all
   * four setters for the object's whole life.
   */
  private final IConfig2 playerConfig;
  /**
   * Receives unlisted ids with their number unchanged, plus the int ids whose values are checked
   * or rewritten first (657, 668, 801, 857).
   */
  private final IConfig2 engineConfig;

  /**
   * Neither argument is checked here. A null engineConfig fails at once on the call below, but a
   * null playerConfig fails only at the first routed write.
   */
  public ConfigDispatcherImpl(IConfig2 playerConfig, IConfig2 engineConfig) {
    this.playerConfig = playerConfig;
    this.engineConfig = engineConfig;

    // The returned handle is discarded, so this line matters only for any effect the call itself
    // has on engineConfig. It runs once, when the dispatcher is built.
    this.engineConfig.getNativeHandle();
  }

  /**
   * The map is not read and neither config is touched, so calling this changes no stored option.
   */
  @Override
  public void resetOptions(HashMap<Integer, Object> valueHashMap) {

  }

  /**
   * Resolves the id in two steps: the pass-through range check first, then a four-entry table.
   * Only 355, 360, 361 and 662 are renamed for playerConfig, and every other string id is stored
   * under its own number in engineConfig.
   */
  @Override
  public ConfigItem2 setStringOption(int optionId, String value) {
    if (isCommonPlayerOption(optionId)) {
      return playerConfig.setStringOption(optionId, value);
    }
    // For example, optionId 360 is written to playerConfig as 1161 with the same string, while 359
    // falls to the default branch and reaches engineConfig as 359.
    switch (optionId) {
      case 355:
        return playerConfig.setStringOption(1158, value);
      case 360:
        return playerConfig.setStringOption(1161, value);
      case 361:
        return playerConfig.setStringOption(1162, value);
      case 662:
        return playerConfig.setStringOption(202, value);
      default:
        return engineConfig.setStringOption(optionId, value);
    }
  }

  /**
   * Each option goes to one place, never both. The range check runs first, then a single switch
   * picks the target id and target config. Nearly every case forwards the value unchanged. The
   * exceptions are 200 (scaled), 207 and 491 (negatives rejected), 657 and 668 (non-positives
   * rejected), 801 (inverted) and 857 (clamped). A rejected value returns null and writes nothing
   * to either config.
   */
  @Override
  public ConfigItem2 setIntOption(int optionId, int value) {
    if (isCommonPlayerOption(optionId)) {
      return playerConfig.setIntOption(optionId, value);
    }
    // Each case returns directly, so there is no fall-through between cases except the shared
    // labels 203/311 and 657/668.
    switch (optionId) {
      // Here the engine id and the player id differ: 0 becomes 24, and 24 itself is then remapped
      // separately to 137, so both numbering spaces must be kept apart when editing.
      case 0:
        return playerConfig.setIntOption(24, value);
      case 1:
        return playerConfig.setIntOption(37, value);
      case 2:
        return playerConfig.setIntOption(38, value);
      case 9:
        return playerConfig.setIntOption(67, value);
      case 11:
        return playerConfig.setIntOption(81, value);
      case 16:
        return playerConfig.setIntOption(83, value);
      case 24:
        return playerConfig.setIntOption(137, value);
      case 25:
        return playerConfig.setIntOption(138, value);
      case 26:
        return playerConfig.setIntOption(154, value);
      case 32:
        return playerConfig.setIntOption(193, value);
      case 34:
        return playerConfig.setIntOption(206, value);
      case 36:
        return playerConfig.setIntOption(208, value);
      case 38:
        return playerConfig.setIntOption(209, value);
      case 101:
        return playerConfig.setIntOption(189, value);
      // Player id 86 is also the target of case 200 below. A write through either engine id
      // overwrites the other's value.
      case 118:
        return playerConfig.setIntOption(86, value);
      case 120:
        return playerConfig.setIntOption(90, value);
      // Some cases keep the same number, such as 183 to 183. They still differ from the default
      // branch, because they send the value to playerConfig instead of engineConfig.
      case 183:
        return playerConfig.setIntOption(183, value);
      case 184:
        return playerConfig.setIntOption(197, value);
      case 198:
        return playerConfig.setIntOption(201, value);
      // The multiplication is in int arithmetic, so 5 becomes 5000. Inputs above 2147483 seconds
      // overflow and wrap before reaching the player.
      case 200:
        // value is given in seconds, the player expects milliseconds
        return playerConfig.setIntOption(86, value * MILLISECONDS_PER_SECOND);
      case 202:
        return playerConfig.setIntOption(110, value);
      // Both engine ids share player id 95, so whichever is written last wins.
      case 203:
      case 311:
        return playerConfig.setIntOption(95, value);
      case 204:
        return playerConfig.setIntOption(96, value);
      case 205:
        return playerConfig.setIntOption(134, value);
      // Negative values are refused with null and nothing is stored. Zero and positive values pass
      // through unchanged, so -1 is dropped and 0 is written as 0 to player id 159.
      case 207:
        if (value < 0)
          return null;
        return playerConfig.setIntOption(159, value);
      case 208:
        return playerConfig.setIntOption(192, value);
      case 213:
        return playerConfig.setIntOption(195, value);
      case 214:
        return playerConfig.setIntOption(199, value);
      case 215:
        return playerConfig.setIntOption(88, value);
      case 216:
        return playerConfig.setIntOption(97, value);
      case 250:
        return playerConfig.setIntOption(250, value);
      case 255:
        return playerConfig.setIntOption(255, value);
      case 256:
        return playerConfig.setIntOption(989, value);
      case 257:
        return playerConfig.setIntOption(99, value);
      case 258:
        return playerConfig.setIntOption(101, value);
      case 310:
        return playerConfig.setIntOption(230, value);
      case 314:
        return playerConfig.setIntOption(312, value);
      case 321:
        return playerConfig.setIntOption(301, value);
      case 323:
        return playerConfig.setIntOption(216, value);
      case 324:
        return playerConfig.setIntOption(215, value);
      case 329:
        return playerConfig.setIntOption(302, value);
      case 330:
        return playerConfig.setIntOption(247, value);
      case 331:
        return playerConfig.setIntOption(248, value);
      case 332:
        return playerConfig.setIntOption(400, value);
      case 333:
        return playerConfig.setIntOption(254, value);
      case 339:
        return playerConfig.setIntOption(280, value);
      case 340:
        return playerConfig.setIntOption(98, value);
      case 343:
        return playerConfig.setIntOption(643, value);
      case 356:
        return playerConfig.setIntOption(1159, value);
      case 357:
        return playerConfig.setIntOption(1160, value);
      case 358:
        return playerConfig.setIntOption(358, value);
      case 370:
        return playerConfig.setIntOption(370, value);
      case 371:
        return playerConfig.setIntOption(827, value);
      case 401:
        return playerConfig.setIntOption(184, value);
      case 402:
        return playerConfig.setIntOption(143, value);
      case 415:
        return playerConfig.setIntOption(94, value);
      case 417:
        return playerConfig.setIntOption(185, value);
      case 420:
        return playerConfig.setIntOption(241, value);
      case 421:
        return playerConfig.setIntOption(242, value);
      case 422:
        return playerConfig.setIntOption(243, value);
      case 423:
        return playerConfig.setIntOption(244, value);
      case 431:
        return playerConfig.setIntOption(253, value);
      case 473:
        return playerConfig.setIntOption(258, value);
      case 474:
        return playerConfig.setIntOption(259, value);
      case 475:
        return playerConfig.setIntOption(260, value);
      case 476:
        return playerConfig.setIntOption(256, value);
      case 478:
        return playerConfig.setIntOption(262, value);
      case 481:
        return playerConfig.setIntOption(263, value);
      case 482:
        return playerConfig.setIntOption(276, value);
      case 483:
        return playerConfig.setIntOption(277, value);
      case 484:
        return playerConfig.setIntOption(278, value);
      case 485:
        return playerConfig.setIntOption(279, value);
      case 488:
        return playerConfig.setIntOption(401, value);
      case 490:
        return playerConfig.setIntOption(285, value);
      // Same guard as case 207: below zero returns null, and zero or above is stored under player
      // id 286.
      case 491:
        if (value < 0)
          return null;
        return playerConfig.setIntOption(286, value);
      case 495:
        return playerConfig.setIntOption(288, value);
      case 496:
        return playerConfig.setIntOption(291, value);
      case 498:
        return playerConfig.setIntOption(146, value);
      case 499:
        return playerConfig.setIntOption(613, value);
      case 508:
        return playerConfig.setIntOption(292, value);
      case 509:
        return playerConfig.setIntOption(293, value);
      case 512:
        return playerConfig.setIntOption(751, value);
      case 515:
        return playerConfig.setIntOption(515, value);
      case 516:
        return playerConfig.setIntOption(297, value);
      case 517:
        return playerConfig.setIntOption(298, value);
      case 518:
        return playerConfig.setIntOption(299, value);
      case 541:
        return playerConfig.setIntOption(371, value);
      case 543:
        return playerConfig.setIntOption(542, value);
      case 548:
        return playerConfig.setIntOption(830, value);
      case 550:
        return playerConfig.setIntOption(550, value);
      case 551:
        return playerConfig.setIntOption(551, value);
      case 552:
        return playerConfig.setIntOption(552, value);
      case 557:
        return playerConfig.setIntOption(557, value);
      case 559:
        return playerConfig.setIntOption(558, value);
      case 560:
        return playerConfig.setIntOption(559, value);
      case 561:
        return playerConfig.setIntOption(560, value);
      case 562:
        return playerConfig.setIntOption(561, value);
      case 563:
        return playerConfig.setIntOption(562, value);
      case 564:
        return playerConfig.setIntOption(563, value);
      case 565:
        return playerConfig.setIntOption(564, value);
      case 566:
        return playerConfig.setIntOption(565, value);
      case 567:
        return playerConfig.setIntOption(566, value);
      case 568:
        return playerConfig.setIntOption(853, value);
      case 569:
        return playerConfig.setIntOption(854, value);
      case 570:
        return playerConfig.setIntOption(568, value);
      case 572:
        return playerConfig.setIntOption(164, value);
      case 575:
        return playerConfig.setIntOption(571, value);
      case 576:
        return playerConfig.setIntOption(572, value);
      case 577:
        return playerConfig.setIntOption(573, value);
      case 578:
        return playerConfig.setIntOption(574, value);
      case 579:
        return playerConfig.setIntOption(575, value);
      case 580:
        return playerConfig.setIntOption(576, value);
      case 581:
        return playerConfig.setIntOption(580, value);
      case 582:
        return playerConfig.setIntOption(664, value);
      case 585:
        return playerConfig.setIntOption(582, value);
      case 586:
        return playerConfig.setIntOption(587, value);
      case 591:
        return playerConfig.setIntOption(591, value);
      case 592:
        return playerConfig.setIntOption(592, value);
      case 593:
        return playerConfig.setIntOption(593, value);
      case 594:
        return playerConfig.setIntOption(594, value);
      case 595:
        return playerConfig.setIntOption(595, value);
      case 597:
        return playerConfig.setIntOption(322, value);
      case 598:
        return playerConfig.setIntOption(598, value);
      case 599:
        return playerConfig.setIntOption(321, value);
      case 607:
        return playerConfig.setIntOption(536, value);
      case 608:
        return playerConfig.setIntOption(537, value);
      case 609:
        return playerConfig.setIntOption(538, value);
      case 610:
        return playerConfig.setIntOption(539, value);
      case 611:
        return playerConfig.setIntOption(5003, value);
      case 613:
        return playerConfig.setIntOption(333, value);
      case 620:
        return playerConfig.setIntOption(820, value);
      // These two ids stay in engineConfig under their own number, but only strictly positive
      // values are kept. A value of 0 or any negative returns null, so neither config changes.
      case 657:
      case 668:
        if (value > 0)
          return engineConfig.setIntOption(optionId, value);
        else
          return null;
      case 658:
        return playerConfig.setIntOption(823, value);
      case 664:
        return playerConfig.setIntOption(556, value);
      case 665:
        return playerConfig.setIntOption(654, value);
      case 666:
        return playerConfig.setIntOption(348, value);
      case 669:
        return playerConfig.setIntOption(828, value);
      case 670:
        return playerConfig.setIntOption(257, value);
      case 675:
        return playerConfig.setIntOption(660, value);
      case 677:
        return playerConfig.setIntOption(870, value);
      case 678:
        return playerConfig.setIntOption(829, value);
      case 679:
        return playerConfig.setIntOption(855, value);
      case 680:
        return playerConfig.setIntOption(224, value);
      case 683:
        return playerConfig.setIntOption(673, value);
      case 685:
        return playerConfig.setIntOption(674, value);
      case 686:
        return playerConfig.setIntOption(675, value);
      case 687:
        return playerConfig.setIntOption(676, value);
      case 688:
        return playerConfig.setIntOption(677, value);
      case 700:
        return playerConfig.setIntOption(960, value);
      case 703:
        return playerConfig.setIntOption(904, value);
      case 705:
        return playerConfig.setIntOption(666, value);
      case 706:
        return playerConfig.setIntOption(1004, value);
      case 714:
        return playerConfig.setIntOption(672, value);
      case 717:
        return playerConfig.setIntOption(678, value);
      case 744:
        return playerConfig.setIntOption(1744, value);
      case 800:
        return playerConfig.setIntOption(570, value);
      // Only 0 and 1 are accepted, so 1 is stored as 0 and 0 as 1. Any other value, such as 2 or
      // -1, returns null and leaves engineConfig untouched.
      case 801:
        // the engine stores the inverted flag
        if (value == 1)
          return engineConfig.setIntOption(optionId, 0);
        if (value == 0)
          return engineConfig.setIntOption(optionId, 1);
        return null;
      case 850:
        return playerConfig.setIntOption(1010, value);
      case 851:
        return playerConfig.setIntOption(1011, value);
      case 852:
        return playerConfig.setIntOption(1012, value);
      case 853:
        return playerConfig.setIntOption(1014, value);
      case 854:
        return playerConfig.setIntOption(1055, value);
      case 855:
        return playerConfig.setIntOption(1056, value);
      case 856:
        return playerConfig.setIntOption(1057, value);
      // Three ranges: a negative value returns null; 0 to 199 is raised to the 200 floor, so 50 is
      // stored as 200; 200 and above is stored as given, so 500 stays 500. The result always goes
      // to engineConfig under id 857.
      case 857:
        if (value < 0)
          return null;
        if (value < NET_SPEED_UPDATE_INTERVAL_MIN)
          return engineConfig.setIntOption(optionId, NET_SPEED_UPDATE_INTERVAL_MIN);
        return engineConfig.setIntOption(optionId, value);
      case 858:
        return playerConfig.setIntOption(1601, value);
      case 859:
        return playerConfig.setIntOption(1602, value);
      case 860:
        return playerConfig.setIntOption(50302, value);
      case 861:
        return playerConfig.setIntOption(50303, value);
      case 862:
        return playerConfig.setIntOption(50304, value);
      case 863:
        return playerConfig.setIntOption(50305, value);
      case 864:
        return playerConfig.setIntOption(50306, value);
      case 952:
        return playerConfig.setIntOption(952, value);
      case 953:
        return playerConfig.setIntOption(982, value);
      case 954:
        return playerConfig.setIntOption(985, value);
      case 955:
        return playerConfig.setIntOption(1000, value);
      case 956:
        return playerConfig.setIntOption(1003, value);
      case 958:
        return playerConfig.setIntOption(1005, value);
      case 959:
        return playerConfig.setIntOption(1020, value);
      case 962:
        return playerConfig.setIntOption(1036, value);
      case 963:
        return playerConfig.setIntOption(475, value);
      case 976:
        return playerConfig.setIntOption(1034, value);
      case 977:
        return playerConfig.setIntOption(1007, value);
      case 978:
        return playerConfig.setIntOption(1008, value);
      case 979:
        return playerConfig.setIntOption(1009, value);
      case 980:
        return playerConfig.setIntOption(1035, value);
      case 981:
        return playerConfig.setIntOption(1038, value);
      case 983:
        return playerConfig.setIntOption(1039, value);
      case 984:
        return playerConfig.setIntOption(1063, value);
      case 985:
        return playerConfig.setIntOption(1040, value);
      case 986:
        return playerConfig.setIntOption(1041, value);
      case 987:
        return playerConfig.setIntOption(1043, value);
      case 988:
        return playerConfig.setIntOption(1044, value);
      case 989:
        return playerConfig.setIntOption(1045, value);
      case 990:
        return playerConfig.setIntOption(1046, value);
      case 991:
        return playerConfig.setIntOption(1310, value);
      case 992:
        return playerConfig.setIntOption(1049, value);
      case 993:
        return playerConfig.setIntOption(1047, value);
      case 994:
        return playerConfig.setIntOption(1311, value);
      case 995:
        return playerConfig.setIntOption(1048, value);
      case 996:
        return playerConfig.setIntOption(1312, value);
      case 998:
        return playerConfig.setIntOption(1313, value);
      case 1070:
        return playerConfig.setIntOption(1070, value);
      // The target 42001 lies inside the pass-through range. A caller passing 42001 directly
      // reaches the same player option as one passing 1073.
      case 1073:
        return playerConfig.setIntOption(42001, value);
      case 1100:
        return playerConfig.setIntOption(1316, value);
      case 1105:
        return playerConfig.setIntOption(1321, value);
      case 1110:
        return playerConfig.setIntOption(1325, value);
      case 1111:
        return playerConfig.setIntOption(1326, value);
      case 1112:
        return playerConfig.setIntOption(1327, value);
      case 1113:
        return playerConfig.setIntOption(1328, value);
      case 1114:
        return playerConfig.setIntOption(1329, value);
      case 1115:
        return playerConfig.setIntOption(1330, value);
      case 1117:
        return playerConfig.setIntOption(1332, value);
      case 1118:
        return playerConfig.setIntOption(1333, value);
      case 1119:
        return playerConfig.setIntOption(1334, value);
      case 1120:
        return playerConfig.setIntOption(1336, value);
      case 1121:
        return playerConfig.setIntOption(1340, value);
      case 1122:
        return playerConfig.setIntOption(1341, value);
      case 1123:
        return playerConfig.setIntOption(1337, value);
      case 1124:
        return playerConfig.setIntOption(1338, value);
      case 1125:
        return playerConfig.setIntOption(1344, value);
      case 1126:
        return playerConfig.setIntOption(1345, value);
      case 1127:
        return playerConfig.setIntOption(1346, value);
      case 1128:
        return playerConfig.setIntOption(1347, value);
      case 1129:
        return playerConfig.setIntOption(1348, value);
      case 1134:
        return playerConfig.setIntOption(1355, value);
      case 1200:
        return playerConfig.setIntOption(1050, value);
      case 1202:
        return playerConfig.setIntOption(1052, value);
      case 1209:
        return playerConfig.setIntOption(1071, value);
      case 1210:
        return playerConfig.setIntOption(1072, value);
      case 1211:
        return playerConfig.setIntOption(1074, value);
      case 1212:
        return playerConfig.setIntOption(1075, value);
      case 1213:
        return playerConfig.setIntOption(1076, value);
      case 1214:
        return playerConfig.setIntOption(1079, value);
      case 1215:
        return playerConfig.setIntOption(756, value);
      case 1216:
        return playerConfig.setIntOption(1094, value);
      case 1217:
        return playerConfig.setIntOption(1096, value);
      case 1220:
        return playerConfig.setIntOption(1084, value);
      case 1221:
        return playerConfig.setIntOption(1098, value);
      case 1222:
        return playerConfig.setIntOption(1086, value);
      case 1223:
        return playerConfig.setIntOption(42005, value);
      case 1224:
        return playerConfig.setIntOption(42016, value);
      case 1281:
        return playerConfig.setIntOption(480, value);
      case 1300:
        return playerConfig.setIntOption(1800, value);
      case 1302:
        return playerConfig.setIntOption(1802, value);
      case 1400:
        return playerConfig.setIntOption(1900, value);
      case 1401:
        return playerConfig.setIntOption(1901, value);
      case 1404:
        return playerConfig.setIntOption(1902, value);
      case 1405:
        return playerConfig.setIntOption(50501, value);
      // The player target 42026 is also in the pass-through range, so this option can be reached
      // by either id.
      case 1406:
        return playerConfig.setIntOption(42026, value);
      case 1504:
        return playerConfig.setIntOption(42049, value);
      // Ids 4001, 4002, 4003 and 4005 keep their numbers, while 4017, 4018, 4023 and 4024 are
      // renumbered. All eight still go to playerConfig.
      case 4001:
        return playerConfig.setIntOption(4001, value);
      case 4002:
        return playerConfig.setIntOption(4002, value);
      case 4003:
        return playerConfig.setIntOption(4003, value);
      case 4005:
        return playerConfig.setIntOption(4005, value);
      case 4017:
        return playerConfig.setIntOption(581, value);
      case 4018:
        return playerConfig.setIntOption(4008, value);
      case 4023:
        return playerConfig.setIntOption(4009, value);
      case 4024:
        return playerConfig.setIntOption(4010, value);
      // Any int id not listed above, including ids such as 3 or 10 between listed ones, is written
      // unchanged to engineConfig.
      default:
        return engineConfig.setIntOption(optionId, value);
    }
  }

  /**
   * Used only by case 200 of setIntOption to turn seconds into milliseconds.
   */
  public static final int MILLISECONDS_PER_SECOND = 1000;
  /**
   * Lower bound applied by case 857 of setIntOption. Values from 0 up to this bound are raised to
   * it rather than rejected.
   */
  public static final int NET_SPEED_UPDATE_INTERVAL_MIN = 200;

  /**
   * Unlike the other setters, this one does not consult the pass-through range or either config
   * field. It hands the id, the JSON value and this dispatcher to ConfigItemFactory and returns
   * that result.
   */
  @Override
  public ConfigItem2 setJsonOption(int optionId, JSONObject value) {
    return ConfigItemFactory.createItem(this, optionId, value);
  }

  /**
   * Only one long id is remapped. Pass-through ids go to playerConfig unchanged, 709 goes to
   * playerConfig as 668, and every other long id goes to engineConfig.
   */
  @Override
  public ConfigItem2 setLongOption(int optionId, long value) {
    if (isCommonPlayerOption(optionId)) {
      return playerConfig.setLongOption(optionId, value);
    }
    switch (optionId) {
      // For example, a long 709 with value 123456789 becomes player option 668 with the same
      // value; no narrowing to int takes place.
      case 709: {
        return playerConfig.setLongOption(668, value);
      }
      default:
        return engineConfig.setLongOption(optionId, value);
    }
  }

  /**
   * Pass-through ids go to playerConfig first. The switch then renames 14 ids for playerConfig;
   * none of its cases reaches engineConfig or alters the value.
   */
  @Override
  public ConfigItem2 setFloatOption(int optionId, float value) {
    if (isCommonPlayerOption(optionId)) {
      return playerConfig.setFloatOption(optionId, value);
    }
    // The switch has no default branch. Each listed case returns from inside it, so only unlisted
    // ids reach the line after it.
    switch (optionId) {
      case 325:
        return playerConfig.setFloatOption(303, value);
      case 326:
        return playerConfig.setFloatOption(304, value);
      case 327:
        return playerConfig.setFloatOption(305, value);
      case 328:
        return playerConfig.setFloatOption(306, value);
      case 344:
        return playerConfig.setFloatOption(645, value);
      // The ids swap order here: 344 goes to 645 but 345 goes to 644, so the mapping is not a
      // simple offset.
      case 345:
        return playerConfig.setFloatOption(644, value);
      case 346:
        return playerConfig.setFloatOption(646, value);
      // From 348 to 354 the offset stays constant at 803, so 350 becomes 1153; 347 is not listed
      // and goes to engineConfig.
      case 348:
        return playerConfig.setFloatOption(1151, value);
      case 349:
        return playerConfig.setFloatOption(1152, value);
      case 350:
        return playerConfig.setFloatOption(1153, value);
      case 351:
        return playerConfig.setFloatOption(1154, value);
      case 352:
        return playerConfig.setFloatOption(1155, value);
      case 353:
        return playerConfig.setFloatOption(1156, value);
      case 354:
        return playerConfig.setFloatOption(1157, value);
    }
    // Any float id outside the pass-through range and absent from the switch, such as 329 or 347,
    // is stored here under its own number.
    return engineConfig.setFloatOption(optionId, value);
  }

}

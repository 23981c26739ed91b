import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the game state and saves it to three record stores. "BattleSave" and "BattleSave1" are two
 * save slots with the same layout, and "BattleSave2" holds the sound settings.
 */
public class GameCanvas extends Canvas {
   int stage = 0;// 游戏阶段

   int screenWidth = 240;
   int screenHeight = 320;

   Image[] images_backgrounds = new Image[30];// 背景所用图片

   Image image_background;// 背景

   int x_expeash = 0;
   int y_expeash = 0;

   int[][] units;
   int[] units_whichs;
   int soldiernums_expeash = 0;

   Image[] image_soldier = new Image[9];
   int badguynums_expeash = 0;
   int lifes_expeash = 100;

   Image[][] images_badguy = new Image[2][1];

   // = = = = = = = = = = = = 声音设置 = = = = = = = = = = = = = = = =
   int value_musicsound = 0;// 声音大小

   // = = = = = = = = = = = = = = = 游戏中间所用变量 = = = = = = = = = = = = = = =
   int x_shoot = -1;

   int cursorX = 0;// 当前游戏光标在X方向上的值
   int cursorY = 0;// 当前游戏光标在Y方向上的值

   int mode = 0;// 控制模式
   int phase = 1;

   int Speed = 20;

   int eventFlag = 0;

   int renew = 0;

   int collectedB = 0;

   int fieldX = 0;// 场地初始坐标X
   int fieldY = 0;// 场地初始坐标Y

   int mapState = 0;// 地图编号

   int mapRoad = 1;// 关卡编号

   int hardNessEnemy = 0;

   int gainMoney = 0;
   int blink = 0;// 闪烁效果变量

   public static RecordStore recordStore;// 存档记录库
   public static int nextRecoreID;

   public static RecordStore recordStore1;// 第二个存档记录库
   public static int nextRecoreID1;

   public static RecordStore recordStore2;// 用来记录设置信息
   public static int nextRecoreID2;

   // 存档数据的缓冲区
   int[] value_record = new int[43];
   int[] value_record1 = new int[43];

   int page = 0;// 关于界面页码值

   int value_musicSoundSell = 0;// 设置界面声音大小值

   // ========================保存数据时，类型为int类型========================
   public void writeData() {
      if (recordStore == null) {
         try {
            recordStore = RecordStore.openRecordStore("BattleSave", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      // The field order here must match readData() and assignment() exactly, because the record
      // holds bare ints with no tags. Reordering, adding or removing a write shifts every later
      // slot.
      try {
         dos.writeInt(renew);
         dos.writeInt(stage);
         dos.writeInt(x_expeash);
         dos.writeInt(y_expeash);
         dos.writeInt(fieldX);
         dos.writeInt(fieldY);
         dos.writeInt(lifes_expeash);
         dos.writeInt(gainMoney);
         dos.writeInt(mapState);
         dos.writeInt(x_shoot);
         dos.writeInt(cursorX);
         dos.writeInt(cursorY);
         dos.writeInt(mode);
         dos.writeInt(phase);
         // 预留字段
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(badguynums_expeash);
         dos.writeInt(soldiernums_expeash);
         dos.writeInt(hardNessEnemy);
         dos.writeInt(mapRoad);
         // The unit count goes in slot 42 and the unit entries follow it, one int per unit taken
         // from units[i][2]. With 5 units the record is 43*4 + 5*4 = 192 bytes. units must be
         // non-null here.
         dos.writeInt(units.length);
         for (int i = 0; i < units.length; i++) {
            dos.writeInt(units[i][2]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // If a write above throws, this still stores whatever bytes were written before the
      // exception.
      byte[] data = baos.toByteArray();
      try {
         recordStore.setRecord(nextRecoreID, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore = null;
   }

   // ========================载入保存的数据，类型为int类型========================
   public void readData() {
      try {
         recordStore = RecordStore.openRecordStore("BattleSave", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais2 = null;
      // If the open fails, recordStore stays as it was, so this branch runs only when it was
      // already null.
      if (recordStore == null) { // 打开失败，重置保存的数值
         resetValue(); // 重置保存的数值
         return;
      } else {
         try {
            // On the first run the record is created from the current field values, not from the
            // zeroed buffer. resetValue() clears only value_record.
            if (recordStore.getNumRecords() == 0) { // recordStore中没有数据
               resetValue(); // 重置保存的数值
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(renew);
                  dos.writeInt(stage);
                  dos.writeInt(x_expeash);
                  dos.writeInt(y_expeash);
                  dos.writeInt(fieldX);
                  dos.writeInt(fieldY);
                  dos.writeInt(lifes_expeash);
                  dos.writeInt(gainMoney);
                  dos.writeInt(mapState);
                  dos.writeInt(x_shoot);
                  dos.writeInt(cursorX);
                  dos.writeInt(cursorY);
                  dos.writeInt(mode);
                  dos.writeInt(phase);
                  // 预留字段
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(badguynums_expeash);
                  dos.writeInt(soldiernums_expeash);
                  dos.writeInt(hardNessEnemy);
                  dos.writeInt(mapRoad);
                  dos.writeInt(units.length);
                  for (int i = 0; i < units.length; i++) {
                     dos.writeInt(units[i][2]);
                  }
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               // The ID returned here is the one writeData() later overwrites.
               nextRecoreID = recordStore.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // getNextRecordID() minus one is the last record's ID only if records were added
               // one after another and none were deleted. For example, a store holding only record
               // 1 returns 2, giving ID 1.
               nextRecoreID = recordStore.getNextRecordID();
               if (nextRecoreID > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  nextRecoreID--;
               }
               byte[] data = recordStore.getRecord(nextRecoreID);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais2 = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais2);
                  // 初始化存储中取得的值在所对应的数组里
                  value_record[0] = dis.readInt();
                  value_record[1] = dis.readInt();
                  value_record[2] = dis.readInt();
                  value_record[3] = dis.readInt();
                  value_record[4] = dis.readInt();
                  value_record[5] = dis.readInt();
                  value_record[6] = dis.readInt();
                  value_record[7] = dis.readInt();
                  value_record[8] = dis.readInt();
                  value_record[9] = dis.readInt();
                  value_record[10] = dis.readInt();
                  value_record[11] = dis.readInt();
                  value_record[12] = dis.readInt();
                  value_record[13] = dis.readInt();

                  value_record[14] = dis.readInt();
                  value_record[15] = dis.readInt();
                  value_record[16] = dis.readInt();
                  value_record[17] = dis.readInt();
                  value_record[18] = dis.readInt();
                  value_record[19] = dis.readInt();
                  value_record[20] = dis.readInt();
                  value_record[21] = dis.readInt();
                  value_record[22] = dis.readInt();
                  value_record[23] = dis.readInt();
                  value_record[24] = dis.readInt();
                  value_record[25] = dis.readInt();
                  value_record[26] = dis.readInt();
                  value_record[27] = dis.readInt();
                  value_record[28] = dis.readInt();
                  value_record[29] = dis.readInt();

                  value_record[30] = dis.readInt();
                  value_record[31] = dis.readInt();
                  value_record[32] = dis.readInt();
                  value_record[33] = dis.readInt();
                  value_record[34] = dis.readInt();
                  value_record[35] = dis.readInt();
                  value_record[36] = dis.readInt();
                  value_record[37] = dis.readInt();
                  value_record[38] = dis.readInt();
                  value_record[39] = dis.readInt();
                  value_record[40] = dis.readInt();
                  value_record[41] = dis.readInt();
                  value_record[42] = dis.readInt();

                  // 最后一个值是单位数据的个数
                  units_whichs = new int[value_record[42]];
                  for (int i = 0; i < units_whichs.length; i++) {
                     units_whichs[i] = dis.readInt();
                  }
               } else { // 如果记录为空
                  resetValue(); // 重置保存的数值
               }
            }
         } catch (Exception e) {
         }
      }
   }

   // 变量赋值
   public void assignment() {
      renew = value_record[0];
      stage = value_record[1];
      x_expeash = value_record[2];
      y_expeash = value_record[3];
      fieldX = value_record[4];
      fieldY = value_record[5];
      lifes_expeash = value_record[6];
      gainMoney = value_record[7];
      mapState = value_record[8];
      x_shoot = value_record[9];
      cursorX = value_record[10];
      cursorY = value_record[11];
      mode = value_record[12];
      phase = value_record[13];
      badguynums_expeash = value_record[38];
      soldiernums_expeash = value_record[39];
      hardNessEnemy = value_record[40];
      mapRoad = value_record[41];

      // Only column 2 of each unit is saved and restored. The other columns keep their current
      // values.
      for (int i = 0; i < units.length; i++) {
         units[i][2] = units_whichs[i];
      }
   }

   // 重置存档缓冲区
   public void resetValue() {
      value_record[0] = 0;
      value_record[1] = 0;
      value_record[2] = 0;
      value_record[3] = 0;
      value_record[4] = 0;
      value_record[5] = 0;
      value_record[6] = 0;
      value_record[7] = 0;
      value_record[8] = 0;
      value_record[9] = 0;
      value_record[10] = 0;
      value_record[11] = 0;
      value_record[12] = 0;
      value_record[13] = 0;
      value_record[14] = 0;
      value_record[15] = 0;
      value_record[16] = 0;
      value_record[17] = 0;
      value_record[18] = 0;
      value_record[19] = 0;
      value_record[20] = 0;
      value_record[21] = 0;
      value_record[22] = 0;
      value_record[23] = 0;
      value_record[24] = 0;
      value_record[25] = 0;
      value_record[26] = 0;
      value_record[27] = 0;
      value_record[28] = 0;
      value_record[29] = 0;
      value_record[30] = 0;
      value_record[31] = 0;
      value_record[32] = 0;
      value_record[33] = 0;
      value_record[34] = 0;
      value_record[35] = 0;
      value_record[36] = 0;
      value_record[37] = 0;
      value_record[38] = 0;
      value_record[39] = 0;
      value_record[40] = 0;
      value_record[41] = 0;
      value_record[42] = 0;
   }

   // ========================保存数据时，类型为int类型========================
   public void writeData1() {
      if (recordStore1 == null) {
         try {
            recordStore1 = RecordStore.openRecordStore("BattleSave1", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
         dos.writeInt(collectedB);
         dos.writeInt(stage);
         dos.writeInt(x_expeash);
         dos.writeInt(y_expeash);
         dos.writeInt(fieldX);
         dos.writeInt(fieldY);
         dos.writeInt(lifes_expeash);
         dos.writeInt(gainMoney);
         dos.writeInt(mapState);
         dos.writeInt(x_shoot);
         dos.writeInt(cursorX);
         dos.writeInt(cursorY);
         dos.writeInt(mode);
         dos.writeInt(phase);
         // 预留字段
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(badguynums_expeash);
         dos.writeInt(soldiernums_expeash);
         dos.writeInt(hardNessEnemy);
         dos.writeInt(mapRoad);
         // Slot 42 holds the unit count, followed by one int per unit.
         dos.writeInt(units.length);

         for (int i = 0; i < units.length; i++) {
            dos.writeInt(units[i][2]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      byte[] data = baos.toByteArray();
      try {
         recordStore1.setRecord(nextRecoreID1, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore1.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore1 = null;
   }

   // ========================载入保存的数据，类型为int类型========================
   public void readData1() {
      try {
         recordStore1 = RecordStore.openRecordStore("BattleSave1", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais2 = null;
      if (recordStore1 == null) { // 打开失败，重置保存的数值

         resetValue1(); // 重置保存的数值
         return;
      } else {
         try {
            // An empty store gets a first record built from the current fields. The ID is kept so
            // writeData1() can overwrite it.
            if (recordStore1.getNumRecords() == 0) { // recordStore中没有数据
               resetValue1(); // 重置保存的数值
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(collectedB);
                  dos.writeInt(stage);
                  dos.writeInt(x_expeash);
                  dos.writeInt(y_expeash);
                  dos.writeInt(fieldX);
                  dos.writeInt(fieldY);
                  dos.writeInt(lifes_expeash);
                  dos.writeInt(gainMoney);
                  dos.writeInt(mapState);
                  dos.writeInt(x_shoot);
                  dos.writeInt(cursorX);
                  dos.writeInt(cursorY);
                  dos.writeInt(mode);
                  dos.writeInt(phase);
                  // 预留字段
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(badguynums_expeash);
                  dos.writeInt(soldiernums_expeash);
                  dos.writeInt(hardNessEnemy);
                  dos.writeInt(mapRoad);
                  dos.writeInt(units.length);

                  for (int i = 0; i < units.length; i++) {
                     dos.writeInt(units[i][2]);
                  }
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               nextRecoreID1 = recordStore1.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // Uses the last-record-ID rule from readData(). Deleted records would break it.
               nextRecoreID1 = recordStore1.getNextRecordID();
               if (nextRecoreID1 > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  nextRecoreID1--;
               }
               byte[] data = recordStore1.getRecord(nextRecoreID1);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais2 = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais2);
                  // 初始化存储中取得的值在所对应的数组里
                  value_record1[0] = dis.readInt();
                  value_record1[1] = dis.readInt();
                  value_record1[2] = dis.readInt();
                  value_record1[3] = dis.readInt();
                  value_record1[4] = dis.readInt();
                  value_record1[5] = dis.readInt();
                  value_record1[6] = dis.readInt();
                  value_record1[7] = dis.readInt();
                  value_record1[8] = dis.readInt();
                  value_record1[9] = dis.readInt();
                  value_record1[10] = dis.readInt();
                  value_record1[11] = dis.readInt();
                  value_record1[12] = dis.readInt();
                  value_record1[13] = dis.readInt();
                  value_record1[14] = dis.readInt();
                  value_record1[15] = dis.readInt();
                  value_record1[16] = dis.readInt();
                  value_record1[17] = dis.readInt();
                  value_record1[18] = dis.readInt();
                  value_record1[19] = dis.readInt();
                  value_record1[20] = dis.readInt();
                  value_record1[21] = dis.readInt();
                  value_record1[22] = dis.readInt();
                  value_record1[23] = dis.readInt();
                  value_record1[24] = dis.readInt();
                  value_record1[25] = dis.readInt();
                  value_record1[26] = dis.readInt();
                  value_record1[27] = dis.readInt();
                  value_record1[28] = dis.readInt();
                  value_record1[29] = dis.readInt();
                  value_record1[30] = dis.readInt();
                  value_record1[31] = dis.readInt();
                  value_record1[32] = dis.readInt();
                  value_record1[33] = dis.readInt();
                  value_record1[34] = dis.readInt();
                  value_record1[35] = dis.readInt();
                  value_record1[36] = dis.readInt();
                  value_record1[37] = dis.readInt();
                  value_record1[38] = dis.readInt();
                  value_record1[39] = dis.readInt();
                  value_record1[40] = dis.readInt();
                  value_record1[41] = dis.readInt();
                  value_record1[42] = dis.readInt();
                  // 最后一个值是单位数据的个数
                  units_whichs = new int[value_record1[42]];
                  for (int i = 0; i < units_whichs.length; i++) {
                     units_whichs[i] = dis.readInt();
                  }
               } else { // 如果记录为空
                  resetValue1(); // 重置保存的数值
               }
            }
         } catch (Exception e) {
         }
      }
   }

   // 变量赋值
   public void assignment1() {
      collectedB = value_record1[0];
      stage = value_record1[1];
      x_expeash = value_record1[2];
      y_expeash = value_record1[3];
      fieldX = value_record1[4];
      fieldY = value_record1[5];
      lifes_expeash = value_record1[6];
      gainMoney = value_record1[7];
      mapState = value_record1[8];
      x_shoot = value_record1[9];
      cursorX = value_record1[10];
      cursorY = value_record1[11];
      mode = value_record1[12];
      phase = value_record1[13];
      badguynums_expeash = value_record1[38];
      soldiernums_expeash = value_record1[39];
      hardNessEnemy = value_record1[40];
      mapRoad = value_record1[41];
      for (int i = 0; i < units.length; i++) {
         units[i][2] = units_whichs[i];
      }

   }

   // 重置存档缓冲区
   public void resetValue1() {
      value_record1[0] = 0;
      value_record1[1] = 0;
      value_record1[2] = 0;
      value_record1[3] = 0;
      value_record1[4] = 0;
      value_record1[5] = 0;
      value_record1[6] = 0;
      value_record1[7] = 0;
      value_record1[8] = 0;
      value_record1[9] = 0;
      value_record1[10] = 0;
      value_record1[11] = 0;
      value_record1[12] = 0;
      value_record1[13] = 0;
      value_record1[14] = 0;
      value_record1[15] = 0;
      value_record1[16] = 0;
      value_record1[17] = 0;
      value_record1[18] = 0;
      value_record1[19] = 0;
      value_record1[20] = 0;
      value_record1[21] = 0;
      value_record1[22] = 0;
      value_record1[23] = 0;
      value_record1[24] = 0;
      value_record1[25] = 0;
      value_record1[26] = 0;
      value_record1[27] = 0;
      value_record1[28] = 0;
      value_record1[29] = 0;
      value_record1[30] = 0;
      value_record1[31] = 0;
      value_record1[32] = 0;
      value_record1[33] = 0;
      value_record1[34] = 0;
      value_record1[35] = 0;
      value_record1[36] = 0;
      value_record1[37] = 0;
      value_record1[38] = 0;
      value_record1[39] = 0;
      value_record1[40] = 0;
      value_record1[41] = 0;
      value_record1[42] = 0;
   }

   // =====关于界面========================
   public void drawAbout(Graphics g) {
      clearColor(g);
      g.setColor(255, 255, 255);
      g.drawString("关于", 60, 5, 0);
      String[] about = { "开发商：", "示例开发", "工作室", "运营商：", "示例发行", "工作室", "客服电话：",
            "000-00000000", "客服邮件：", "support@publisher.example" };

      g.setColor(255, 255, 255);
      for (int i = page * 6; i < page * 6 + 6; i++) {
         if (i < about.length) {
            // i % 6 restarts the row position on each page. For example, i = 7 sits at y = 30 +
            // 1*24 = 54.
            g.drawString(about[i], 30, 30 + i % 6 * 24, 0);
         }
      }
      // With the default 240-pixel width the footer starts at x = 112.
      g.drawString(page + 1 + "/" + 2, (screenWidth - 16) / 2, screenHeight - 20, 0);
      drawImagekey(g, 1);
   }

   // = = = = = = = = = = = = = = = 读取设置存档 = = = = = = = = = = = = = = =
   public void readSettings() {// 读取音乐声音
      try {
         recordStore2 = RecordStore.openRecordStore("BattleSave2", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais2 = null;
      // A failed open returns without changing the sound values.
      if (recordStore2 == null) { // 打开失败则直接返回
         return;
      } else {
         try {
            if (recordStore2.getNumRecords() == 0) { // recordStore中没有数据
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(value_musicsound);
                  dos.writeInt(value_musicSoundSell);
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               nextRecoreID2 = recordStore2.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // As in readData(), the last record's ID is the next ID minus one.
               nextRecoreID2 = recordStore2.getNextRecordID();
               if (nextRecoreID2 > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  nextRecoreID2--;
               }
               byte[] data = recordStore2.getRecord(nextRecoreID2);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais2 = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais2);

                  value_musicsound = dis.readInt();
                  value_musicSoundSell = dis.readInt();
               }
            }
         } catch (Exception e) {
         }
      }
   }

   // =====================保存“设置”中的声音大小==============================
   public void writeSettings() {// 保存声音设置
      if (recordStore2 == null) {
         try {
            recordStore2 = RecordStore.openRecordStore("BattleSave2", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
         dos.writeInt(value_musicsound);
         dos.writeInt(value_musicSoundSell);
      } catch (Exception e) {
         e.printStackTrace();
      }
      byte[] data = baos.toByteArray();
      try {
         recordStore2.setRecord(nextRecoreID2, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore2.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore2 = null;
   }
}

package com.renvenix.diagnosemodule.bean.FuncMultiProgressData;

import android.text.TextUtils;

import com.renvenix.common.utils.CommonUtils;

import java.math.BigDecimal;

/**
* 获取采样数据功能,包括电池采样数据功能和批量电池采样数据功能
 */

public class FunctionBatteryInfoBean extends FunctionBasicBean {
  private String range;// 范围
  private String value = "";// 值
  private String name;// 功能名称
  private String dataType;// 数据类型
  private String unit = "";// 功能单位
  private String txt_id;
  private int index;// 序号
  private int v_type;// 有效类型
  private int rang_sta;// 范围状态
  private int value_max_min = 1;// value是否是最大值或最小值

  /**
   * Null until set; no method in this class fills it.
   */
  private BatteryGroupDSValueInfo batteryGroupDSValueInfo;
  /**
   * Matched by exact, case-sensitive string comparison in isVoltageBean and isTemperatureBean, so
   * "0X2000" or a padded string does not match.
   */
  private final String VOLTAGE_TYPE_0x2000 = "0x2000";// 电压类型
  private final String VOLTAGE_TYPE_0x2003 = "0x2003";// 温度类型

  /**
   * 返回 batteryGroupDSValueInfo 的值
   * 
   * @return batteryGroupDSValueInfo 的值
   */
  public BatteryGroupDSValueInfo getBatteryGroupDSValueInfo() {
    return batteryGroupDSValueInfo;
  }

  /**
   * 获取两个当前值比较的较大值
   * 
   * @param value
   * @return 返回
   */
  public String getBiggerValue(String value) {
    // A null side yields the other side unchanged, and two nulls yield null.
    if (this.value == null) {
      return value;
    } else if (value == null) {
      return this.value;
    }
    double val1 = 0d;
    double val2 = 0d;
    // An unparseable side also yields the other side. If both fail, the argument is returned.
    try {
      val1 = Double.parseDouble(this.value);
    } catch (NumberFormatException e) {
      return value;
    }
    try {
      val2 = Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return this.value;
    }
    // Compares numerically, not as text. For example, "3.5" against "12" gives "12". On a tie the
    // argument is returned.
    return val1 > val2 ? this.value : value;
  }



  /**
   * 返回 dataType 的值
   * 
   * @return dataType 的值
   */
  public String getDataType() {
    return dataType;
  }

  /**
   * 把value的值转为double类型并保留四位小数 如果无值或不是数字则返回0
   * 
   */
  public double getDoubleValue() {
    if (value == null) {
      return 0d;
    }
    // Trimming writes back to the field, so this getter changes the stored value.
    value = value.trim();

    if (CommonUtils.isNumeric(value)) {
      // Rounds half up to four places. For example, 12.34565 becomes 12.3457.
      return new BigDecimal(value).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    } else {
      return 0d;
    }
  }

  /**
   * 返回 index 的值
   * 
   * @return index 的值
   */
  public int getIndex() {
    return index;
  }

  /**
   * 把16进制数据的string转成int类型
   */
  public int getIntDataType() {
    // Empty and 0xffffffff map to 0 before parsing. Any hex value above 0x7fffffff would fail
    // Integer parsing and also end up as 0.
    if (TextUtils.isEmpty(dataType) || "0xffffffff".equalsIgnoreCase(dataType)) {
      return 0;
    }
    int value = 0;
    try {
      // Strips the prefix in lower case, so "0X2000" parses like "0x2000" to 8192.
      value = Integer.valueOf(dataType.toLowerCase().replace("0x", ""), 16);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      value = 0;
    }
    return value;
  }

  /**
   * 获取两个当前值比较的较小值
   * 
   * @param value
   * @return 返回
   */
  public String getLeastValue(String value) {
    if (this.value == null) {
      return value;
    } else if (value == null) {
      return this.value;
    }

    double val1 = 0d;
    double val2 = 0d;
    try {
      val1 = Double.parseDouble(this.value);
    } catch (NumberFormatException e) {
      return value;
    }
    try {
      val2 = Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return this.value;
    }
    // Mirrors getBiggerValue: null or unparseable sides yield the other, and a tie returns the
    // argument.
    return val1 < val2 ? this.value : value;
  }

  /**
   * 返回 name 的值
   * 
   * @return name 的值
   */
  public String getName() {
    return name;
  }

  /**
   * 返回 rang_sta 的值
   * 
   * @return rang_sta 的值
   */
  public int getRang_sta() {
    return rang_sta;
  }

  /**
   * 返回 range 的值
   * 
   * @return range 的值
   */
  public String getRange() {
    return range;
  }

  /**
   * 返回 txt_id 的值
   * 
   * @return txt_id 的值
   */
  public String getTxt_id() {
    return txt_id;
  }

  /**
   * 返回 unit 的值
   * 
   * @return unit 的值
   */
  public String getUnit() {
    return unit;
  }

  /**
   * 返回 v_type 的值
   * 
   * @return v_type 的值
   */
  public int getV_type() {
    return v_type;
  }

  /**
   * 返回 value 的值
   * 
   * @return value 的值
   */
  public String getValue() {
    return value;
  }

  /**
   * 获得value 和 unit
   * 
   * @return
   */
  public String getValueAndUnit() {
    return value + " " + unit;
  }

  /**
   * @return 成员value是否等于上限值
   */
  public boolean isMAXBean() {
    // value_max_min is 2 for the upper limit, 0 for the lower limit and 1 for neither. It defaults
    // to 1 until setMaxMinValue runs.
    if (value_max_min == 2) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @return 成员value是否等于下限值
   */
  public boolean isMinBean() {
    if (value_max_min == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @return 是否是温度ValueBean
   */
  public boolean isTemperatureBean() {
      return VOLTAGE_TYPE_0x2003.equals(dataType);
  }
  
  
  /**
   * 此value值是否有效
   * 
   * @return true为有效，false为无效
   */
  public boolean isValueInvalid() {
    if (TextUtils.isEmpty(value)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * @return 是否是电压ValueBean
   */
  public boolean isVoltageBean() {
      return VOLTAGE_TYPE_0x2000.equals(dataType);
  }

  /**
   * 设置 batteryGroupDSValueInfo 的值
   * 
   * @param batteryGroupDSValueInfo 要设置的值
   */
  public void setBatteryGroupDSValueInfo(BatteryGroupDSValueInfo batteryGroupDSValueInfo) {
    this.batteryGroupDSValueInfo = batteryGroupDSValueInfo;
  }

  /**
   * 设置 dataType 的值
   * 
   * @param dataType 要设置的值
   */
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  /**
   * 设置 index 的值
   * 
   * @param index 要设置的值
   */
  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * 设置value是否是最大值或最小值
   * 
   * @param maxstr 文件中的上限值
   * @param minStr 文件中的下限值
   */
  public void setMaxMinValue(String maxstr, String minStr) {
    // A null bound leaves the previous flag untouched.
    if (maxstr == null || minStr == null) {
      return;
    }

    // Exact string equality, so "12.0" does not match "12". The maximum is tested first, so equal
    // bounds give 2.
    if (maxstr.equals(value)) {
      value_max_min = 2;
    } else if (minStr.equals(value)) {
      value_max_min = 0;
    } else {
      value_max_min = 1;
    }
  }

  /**
   * 设置 name 的值
   * 
   * @param name 要设置的值
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 设置 rang_sta 的值
   * 
   * @param rang_sta 要设置的值
   */
  public void setRang_sta(int rang_sta) {
    this.rang_sta = rang_sta;
  }

  /**
   * 设置 range 的值
   * 
   * @param range 要设置的值
   */
  public void setRange(String range) {
    this.range = range;
  }

  /**
   * 设置当前的 rang_sta 状态值，超过上下限则为1，否则为0
   * 
   * @param stadar_max 上限值
   * @param stadar_min 下限值
   */
  public void setStadarValue(String stadar_max, String stadar_min) {
    int state = 0;
    try {
      // Bounds are inclusive: with min 11 and max 14, a value of 14 gives 0 and 14.5 gives 1.
      double val = Double.parseDouble(value);
      double max = Double.parseDouble(stadar_max);
      double min = Double.parseDouble(stadar_min);

      if (val < min) {
        state = 1;
      } else if (val > max) {
        state = 1;
      }
      // If any of the three strings is not numeric, the exception skips this line and rang_sta
      // keeps its previous value.
      rang_sta = state;
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置 txt_id 的值
   * 
   * @param txt_id 要设置的值
   */
  public void setTxt_id(String txt_id) {
    this.txt_id = txt_id;
  }

  /**
   * 设置 unit 的值
   * 
   * @param unit 要设置的值
   */
  public void setUnit(String unit) {
    this.unit = unit;
  }

  /**
   * 设置 v_type 的值
   * 
   * @param v_type 要设置的值
   */
  public void setV_type(int v_type) {
    this.v_type = v_type;
  }

  /**
   * 设置 value 的值
   * 
   * @param value 要设置的值
   */
  public void setValue(String value) {
    this.value = value;
  }
}

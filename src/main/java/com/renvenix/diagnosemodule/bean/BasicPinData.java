/*
 * Holds one pin's number, type, paired pin, line state, message and voltage text, and builds
 * display text from the message and voltage. getShowMessage uses getVoltage, which parses the
 * reshaped text from getVoltage_str, so a voltage that cannot be parsed counts as zero and is left
 * out of the display.
 */
package com.renvenix.diagnosemodule.bean;

import android.text.TextUtils;

public class BasicPinData extends BasicBean
{
    private String  message;
    private int     pairSn   = 0;//配对的另一个pin脚的SN
    private int     snPin;
    private int     typePin;
    private String  voltage_str;
    private int     lineType = 0;//0:空值，1:点亮，2：跨接点亮

    public int getLineType()
    {
        return lineType;
    }

    public int getPairSn()
    {
        return pairSn;
    }

    /**
     * 获取需要显示的数据
     */
    public String getShowMessage()
    {
        // Four cases: message and voltage on two lines, message alone, voltage alone, or empty;
        // e.g. message "Open" with text "12.5" gives "Open\n12.5V", while text "0" shows only
        // "Open".
        float voltage = getVoltage();
        if( !TextUtils.isEmpty( message ) && voltage != 0 )
        {
            return message + "\n" + getVoltage_str() + "V";
        }
        else if( !TextUtils.isEmpty( message ) && voltage == 0 )
        {
            return message;
        }
        else if( TextUtils.isEmpty( message ) && voltage != 0 )
        {
            return getVoltage_str() + "V";
        }
        return "";
    }

    /**
     * 获取pin脚编号
     */
    public int getSnPin()
    {
        return snPin;
    }

    /**
     * 获取pin脚类型
     */
    public int getTypePin()
    {
        return typePin;
    }

    /**
     * 解析电压值，无法解析时返回0
     */
    public float getVoltage()
    {
        // Parses the reshaped text, not the raw field; the empty string returned on failure skips
        // parsing and yields 0.
        final String voltageTemp = getVoltage_str();
        try
        {
            if( !TextUtils.isEmpty( voltageTemp ) )
            {
                float v = Float.parseFloat( voltageTemp );
                return v;
            }
        }
        catch( NumberFormatException e )
        {
            e.printStackTrace();
        }
        return 0;
    }

    // 整数部分截断为byte范围，小数部分按原样保留
    public String getVoltage_str()
    {
        String temp = "";
        try
        {
            // Example: "300.25" gives (byte)300 = 44, so "44.25"; "-1.5" gives (byte)-1 plus ".5",
            // so "-1.5".
            if( voltage_str.contains( "." ) )
            {
                temp += (byte)(int)Float.parseFloat( voltage_str ) + voltage_str.substring( voltage_str.indexOf( "." ) );
                return temp;
            }

            temp = temp + (byte)(int)Float.parseFloat( voltage_str );
            return temp;
        }
        catch( Exception e )
        {
            // A null field or unparsable text such as "abc" lands here, so the voltage is treated
            // as absent.
            return "";
        }
    }

    public boolean isEnable()
    {
        // Lines of type 1 or 2 count as enabled; 0 and any other value do not.
        return lineType == 1 || lineType == 2 ? true : false;
    }

    /**
     * 设置线的状态
     */
    public void setLineType( int type )
    {
        lineType = type;
    }

    /**
     * 设置真实消息
     */
    public void setMessage( String message )
    {
        // A null message is ignored and the previous one kept; any other message is stored
        // trimmed.
        if( message != null )
            this.message = message.trim();
    }

    public void setPairSn( int sn )
    {
        this.pairSn = sn;
    }

    /**
     * 设置pin脚编号
     */
    public void setSnPin( int sn )
    {
        snPin = sn;
    }

    /**
     * 设置pin脚类型
     */
    public void setTypePin( int typePin )
    {
        this.typePin = typePin;
    }

    /**
     * 设置电压值
     */
    public void setVoltage_str( String value )
    {
        this.voltage_str = value;
    }

}

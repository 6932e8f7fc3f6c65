/*
 * An empty class with no fields or methods, so it carries no data or behaviour.
 */
package cn.com.elrotor.mobile.wxhn.speech.audio.bean

class TodayNews

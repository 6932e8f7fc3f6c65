package cn.com.elrotor.mobile.wxhn.speech.audio.bean

/**
 * A news item of the audio news list (AudioContract.View.showNews).
 */
class TodayNews

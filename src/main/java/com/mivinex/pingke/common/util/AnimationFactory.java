package com.mivinex.pingke.common.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

	/**
	 * 获取一个多种动画效果的集合
	 * 
	 * @param scaleAnimation
	 *            传入一个缩放动画对象，没有的话可以传入null
	 * @param rotateAnimation
	 *            传入一个旋转动画对象，没有的话可以传入null
	 * @param translateAnimation
	 *            传入一个偏移动画对象，没有的话可以传入null
	 * @param alphaAnimation
	 *            传入一个淡入淡出动画对象，没有的话可以传入null
	 * @return 多种动画效果的集合，默认AnimationSet.setShareInterpolator(true);
	 */
	public AnimationSet createAnimationSet(ScaleAnimation scaleAnimation,
			RotateAnimation rotateAnimation,
			TranslateAnimation translateAnimation, AlphaAnimation alphaAnimation) {
		AnimationSet animationSet = new AnimationSet(true);
		if (scaleAnimation != null) {// 动画一起执行
			animationSet.addAnimation(scaleAnimation);
		}
		if (rotateAnimation != null) {
			animationSet.addAnimation(rotateAnimation);
		}
		if (translateAnimation != null) {
			animationSet.addAnimation(translateAnimation);
		}
		if (alphaAnimation != null) {
			animationSet.addAnimation(alphaAnimation);
		}

		return animationSet;
	}

	/**
	 * 偏移动画,相对于自身
	 * 
	 * @param fromXDelta
	 *            x轴起始位置
	 * @param toXDelta
	 *            x轴结束位置
	 * @param fromYDelta
	 *            y轴起始位置
	 * @param toYDelta
	 *            y轴结束位置
	 * @param duration
	 *            播放时长
	 * @param repeatCount
	 *            重复播放的次数
	 * @param repeatModel
	 *            重复播放的模式，Animation.RESTART 或 Animation.REVERSE
	 */
	public TranslateAnimation createTranslateAnimation(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, int duration,
			int repeatCount, int repeatModel) {
		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromXDelta, toXDelta, fromYDelta, toYDelta);
		translateAnimation.setDuration(duration);
		translateAnimation.setRepeatCount(repeatCount);
		translateAnimation.setRepeatMode(repeatModel);
		return translateAnimation;

	}

	/**
	 * 旋转动画
	 * 
	 * @param fromDegrees
	 *            默认转动起始角度0
	 * @param toDegrees
	 *            默认转动结束角度360
	 * @param pivotXType
	 *            x坐标类型Animation.ABSOLUTE/Animation.RELATIVE_TO_SELF
	 * @param pivotXValue
	 *            x坐标
	 * @param pivotYType
	 *            y坐标类型Animation.ABSOLUTE/Animation.RELATIVE_TO_SELF
	 * @param pivotYValue
	 *            y坐标
	 * @param duration
	 *            播放时长
	 * @param repeatCount
	 *            重复播放次数
	 * @param repeatModel
	 *            重复播放模式Animation.RESTART/Animation.REVERSE
	 */
	public RotateAnimation createRotateAnimation(float fromDegrees,
			float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue, int duration, int repeatCount, int repeatModel) {
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,
				toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		rotateAnimation.setDuration(duration);
		rotateAnimation.setRepeatCount(repeatCount);
		rotateAnimation.setRepeatMode(repeatModel);
		return rotateAnimation;

	}

	/**
	 * 缩放动画
	 * 
	 * @param fromX
	 *            起始X缩放尺寸
	 * @param toX
	 *            结束X缩放尺寸
	 * @param fromY
	 *            起始Y缩放尺寸
	 * @param toY
	 *            结束Y缩放尺寸
	 * @param pivotXType
	 *            X坐标类型Animation.ABSOLUTE/Animation.RELATIVE_TO_SELF
	 * @param pivotXValue
	 *            x坐标
	 * @param pivotYType
	 *            y坐标类型Animation.ABSOLUTE/Animation.RELATIVE_TO_SELF
	 * @param pivotYValue
	 *            y坐标
	 * @param duration
	 *            播放时长
	 * @param repeatCount
	 *            重复播放次数
	 * @param repeatModel
	 *            重复播放模式Animation.RESTART/Animation.REVERSE
	 */
	public ScaleAnimation createScaleAnimation(float fromX, float toX,
			float fromY, float toY, int pivotXType, float pivotXValue,
			int pivotYType, float pivotYValue, int duration, int repeatCount,
			int repeatModel) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY,
				toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
		scaleAnimation.setDuration(duration);
		scaleAnimation.setRepeatCount(repeatCount);
		scaleAnimation.setRepeatMode(repeatModel);
		return scaleAnimation;
	}

	/**
	 * 淡入淡出动画
	 * 
	 * @param fromAlpha
	 *            起始透明度
	 * @param toAlpha
	 *            结束透明度
	 * @param duration
	 *            播放时长
	 * @param repeatCount
	 *            重复播放的次数
	 * @param repeatModel
	 *            重复播放的模式，Animation.RESTART 或 Animation.REVERSE
	 */
	public AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha,
			int duration, int repeatCount, int repeatModel) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setRepeatCount(repeatCount);
		alphaAnimation.setRepeatMode(repeatModel);
		return alphaAnimation;
	}

}

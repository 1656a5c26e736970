/*
 * Drives a native ffmpeg through cmd. Each job method checks its input files, creates the output
 * directory, builds an ffmpeg argument list (inputs, then a filter graph or codec options, then
 * the output path) and passes it as argv. The static onProgress routes status codes to one static
 * listener shared by all instances, so the last listener set gets every report. PLMediaFile is
 * used only to check whether inputs have audio, which decides whether an amix chain is added. A
 * true result means the inputs existed and cmd was called; cmd's own result is not returned.
 */
package com.mellelio.sffmpegandroidtranscoder;

import com.melvoro.aibanclient.utils.common.LogUtil;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Transcoder {
	static {
		// ffmpeg is loaded before sfftranscoder, in this order. Where they can't be loaded the
		// class still loads (so its users start) and each native command throws when called.
		try {
			System.loadLibrary("ffmpeg");
			System.loadLibrary("sfftranscoder");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives what onProgress passes on: either a 0–100 percentage, or a success or failure
	 * notice.
	 */
	public interface OnProgressListener
	{
		public void onProgress(int progress);
		public void onProgressSuccess();
		public void onProgressFail();
	}

	/**
	 * cmd takes an ffmpeg-style argument vector whose first element is "ffmpeg", with argc equal
	 * to its length.
	 */
	native public int init();
	native public int cmd(int argc, Object[] argv);
	native public int exit();
	private static final String TAG = "VideoApp_"+Transcoder.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance and by onProgress. Job methods replace it
	 * (VideoTranscoder even with null), and ClearProgressListener resets it.
	 */
	private static OnProgressListener mOnProgressListener;
	private PLMediaFile mMediaFile;
	/**
	 * 0 by default, which leaves -r out of VideoTranscoder's command.
	 */
	private int framerate = 0;


	/**
	 * 0 to 100 goes to onProgress, -100 to onProgressSuccess and -99 to onProgressFail. Any other
	 * code is ignored, as is any code when no listener is set, so -1 or 150 does nothing.
	 */
	public static void onProgress(int progress){
		if (mOnProgressListener!=null) {
			if (progress>=0 && progress<=100) {
				mOnProgressListener.onProgress(progress);
			}else if (progress==-100) {
				mOnProgressListener.onProgressSuccess();
			}else if (progress==-99) {
				mOnProgressListener.onProgressFail();
			}
		}
	}


	/**
	 * Sets the listener before starting, so this job's progress reaches the caller. Returns false
	 * only when the input file is missing.
	 */
	public boolean VideoTranscoder
			(
					String inputPath,
					String outputPath,
					int videoJobWidth,
					int videoJobHeight,
					int rectleft,int recttop,
					boolean bApplyBlacklit,
					OnProgressListener onProgressListener
			)
	{
		mOnProgressListener = onProgressListener;
		boolean started = _Transcoder_start
				(
						inputPath,
						outputPath,
						videoJobWidth,
						videoJobHeight,
						rectleft,recttop,
						bApplyBlacklit
				);
		return started;
	}

	/**
	 * Affects every instance, because the listener is static.
	 */
	public boolean ClearProgressListener(){
		mOnProgressListener = null;
		return true;
	}

	private boolean isFileExists(String strFile) {
		File f = new File(strFile);
		if (!f.exists()) {
			return false;
		}

		return true;
	}

	/**
	 * Creates the parent directory of a file path; for example, dir/sub/a.mp4 creates dir/sub. The
	 * path needs a '/': without one, lastIndexOf gives -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private void ifDirPathNotExistsAndCreate(String strPath){
		String strDir = strPath.substring(0,strPath.lastIndexOf("/"));
		File fDir = new File(strDir);
		if (!fDir.exists())
		{
			fDir.mkdirs();
		}
	}

	/**
	 * Read only by _Transcoder_start, so it must be set before VideoTranscoder is called, and it
	 * stays in force for later calls.
	 */
	public void setMaxFrameRate(int frameRate) {
		framerate = frameRate;
	}

	/**
	 * Re-encodes a single input to mp4: scaled to videoJobWidth*videoJobHeight, with an optional
	 * frame rate, H.264 at the ultrafast preset with crf 21 capped at 7500k, and audio through
	 * libfdk_aac.
	 */
	private boolean _Transcoder_start
			(
					String inputPath,
					String outputPath,
					int videoJobWidth,
					int videoJobHeight,
					int rectleft,int recttop,
					boolean bApplyBlacklit
			)
	{
		if(isFileExists(inputPath)==false)
		{
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);

		List<String> commandLine = new ArrayList<String>();
		commandLine.add("ffmpeg");
		commandLine.add("-i");
		commandLine.add(inputPath);
		commandLine.add("-s");
		commandLine.add(videoJobWidth+"*"+videoJobHeight);

		if (framerate != 0) {
			String fps = Integer.toString(framerate);
			commandLine.add("-r");
			commandLine.add(fps);
		}
		commandLine.add("-f");
		commandLine.add("mp4");
        commandLine.add("-c:v");
        commandLine.add("libx264");
        commandLine.add("-preset");
        commandLine.add("ultrafast");

        commandLine.add("-maxrate");
        commandLine.add("7500k");
        commandLine.add("-x264opts");
        commandLine.add("crf=21");
        commandLine.add("-acodec");
        commandLine.add("libfdk_aac");
		commandLine.add(outputPath);

		String[] command = new String[commandLine.size()];
		for (int i = 0; i < command.length; i++) {
			command[i] = commandLine.get(i);
		}

		cmd(command.length,command);
		return true;
	}

	/**
	 * 合并视频：typeConcat 为左右或上下时拼接画面，为画中画时叠加画面，其他方式返回 false
	 *
	 * @param concatVideoBean0 主视频
	 * @param concatVideoBeans 需要合并的视频
	 * @param outputPath       合成后的视频地址
	 * @param listener         进度回调
	 */

	public boolean begainToConcatVideos(
			ConcatVideoBean concatVideoBean0, List<ConcatVideoBean> concatVideoBeans,
			String outputPath,
			OnProgressListener listener) {

		// Only the main bean's typeConcat picks the path; the typeConcat of the list entries is
		// not read.
		if (ConcatVideoBean.MODEL_DOUBLE_SCREEN_LEFT_RIGHT == concatVideoBean0.typeConcat
				|| ConcatVideoBean.MODEL_DOUBLE_SCREEN_TOP_BOTTOM == concatVideoBean0.typeConcat) {
			return Transcoder_Mix(concatVideoBean0, concatVideoBeans, outputPath, listener);
		} else if (ConcatVideoBean.MODEL_DOUBLE_SCREEN_IN_OUT == concatVideoBean0.typeConcat) {
			return Transcoder_PIP(concatVideoBean0, concatVideoBeans, outputPath, listener);
		}
		// MODEL_DOUBLE_SCREEN_DEFAULT, or any unknown mode, ends here before any file check or
		// listener change.
		return false;
	}

	/**
	 * 合并音频
	 *
	 * @param inputPath
	 * @param aMixAudioPathList
	 * @param mixAudioPartBeans
	 * @param outputPath
	 * @return
	 */
	public boolean begainToConcatAuios(String inputPath, List<String> aMixAudioPathList,
									   List<MixAudioPartBean> mixAudioPartBeans,
									   String outputPath,
									   OnProgressListener mOnProgressListener) {
		// The parameter shadows the static field, so this assignment sets the shared listener. A
		// null argument keeps the previous one.
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}

		if (isFileExists(inputPath) == false) {
			return false;
		}
		ifDirPathNotExistsAndCreate(outputPath);
		List<String> argcList = new ArrayList<String>();

		// filterPart collects the graph, concatPart collects each segment's label in order, and
		// mixPart collects one segment's amix inputs. j numbers the [aN] trims; k numbers the
		// segments and the [bN] mixes.
		String filterPart = "";
		String concatPart = "";
		String mixPart = "";
		int k = 0;
		int j = 0;
		argcList.add("ffmpeg");
		argcList.add("-i");
		// Input 0 is the video, and each listed path becomes input 1, 2, ... in order. The sVolMap
		// keys are these input numbers.
		argcList.add(inputPath);

		for (String strPath : aMixAudioPathList) {
			if (isFileExists(strPath) == false) {
				return false;
			}
			argcList.add("-i");
			argcList.add(strPath);
		}

		//过滤复合
		argcList.add("-filter_complex");

		// Each bean is one time segment, with its keys taken in the map's iteration order.
		// Example: a bean {0:1.0, 1:0.5} covering 0 to 2 s with aCutStartTime 5 and mixNum 2, then
		// a bean {0:1.0} covering 2 to 4 s with mixNum 1, give
		// [0:a]atrim=start=0.0:duration=2.0,...[a0];[1:a]atrim=start=5.0:duration=2.0,...[a1];[a0][a1]amix=inputs=2:duration=shortest[b0];[0:a]atrim=start=2.0:duration=2.0,...[a2];
		// and then [b0][a2]concat=n=2:v=0:a=1[aout].
		for (MixAudioPartBean mixAudioPartBean : mixAudioPartBeans) {
			Set<Integer> sMapSets = mixAudioPartBean.sVolMap.keySet();
			float duration = mixAudioPartBean.aEndTime - mixAudioPartBean.aStartTime;
			for (Integer keyIndex : sMapSets) {
				LogUtil.d(TAG, "sMixAudioPartBean key : " + keyIndex + " ; value : " + mixAudioPartBean.sVolMap.get(keyIndex));
				Float valueVol = mixAudioPartBean.sVolMap.get(keyIndex);
				int keyIndex_i = keyIndex.intValue();
				// The video's own audio (key 0) is cut at aStartTime and other inputs at
				// aCutStartTime, both for aEndTime - aStartTime seconds. asetpts restarts each
				// piece at time zero so that the pieces line up.
				if (keyIndex_i == 0) {
					//原声音
					//[0:a] atrim= start=0:duration=2,asetpts=PTS-STARTPTS,volume=3.0[a1]
					filterPart += "[" + keyIndex + ":a]atrim=start=" + mixAudioPartBean.aStartTime + ":duration=" + duration + ",asetpts=PTS-STARTPTS,volume=" + valueVol + "[a" + (j++) + "];";
				} else {
					filterPart += "[" + keyIndex + ":a]atrim=start=" + mixAudioPartBean.aCutStartTime + ":duration=" + duration + ",asetpts=PTS-STARTPTS,volume=" + valueVol + "[a" + (j++) + "];";
				}
				//把[a1]拼起来
				mixPart += "[a" + (j - 1) + "]";
			}
			// mixNum, not the map size, decides whether an amix is built and sets its input count.
			// Otherwise the last trim label stands for the whole segment.
			if (mixAudioPartBean.mixNum > 1) { //同时间段的 amix
				filterPart += mixPart;
				filterPart += "amix=inputs=" + mixAudioPartBean.mixNum + ":duration=shortest" + "[b" + k + "]" + ";";
				concatPart = concatPart + "[b" + k + "]";
			} else {
				concatPart = concatPart + "[a" + (j - 1) + "]";
			}
			mixPart = "";
			k++;
		}

		//拼接[b0][b1]concat=n=2:v=0:a=1[aout]
		filterPart += concatPart + "concat=n=" + k + ":v=0:a=1[aout]";

		//合并
		argcList.add(filterPart);
		LogUtil.e(TAG, "tdzl complexCmd:" + filterPart);
		// [aout] becomes the audio and 0:v the video. The video is stream-copied; only the
		// filtered audio is encoded.
		argcList.add("-map");
		argcList.add("[aout]");

		argcList.add("-c:v");
		argcList.add("copy");

		argcList.add("-map");
		argcList.add("0:v");

		argcList.add(outputPath);

		String[] argv = new String[argcList.size()];
		argcList.toArray(argv);
		cmd(argv.length, argv);
		return true;
	}

	/**
	 * 合并音频2
	 *
	 * @param mVideoPath
	 * @param volume         表演者原声音的音量
	 * @param aMixAudioPaths
	 * @param outputPath
	 * @param mOnProgressListener
	 * @return
	 */
	public boolean begainToConcatAuios2(String mVideoPath,
										float volume, List<MixAudioPartBean2> aMixAudioPaths,
										String outputPath,
										OnProgressListener mOnProgressListener) {

		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}

		if (isFileExists(mVideoPath) == false) {
			return false;
		}
		ifDirPathNotExistsAndCreate(outputPath);
		List<String> argcList = new ArrayList<String>();

		argcList.add("ffmpeg");
		argcList.add("-i");
		argcList.add(mVideoPath);

		// Each url becomes input 1, 2, ... in list order, and m in the filter loop follows the
		// same numbering.
		for (MixAudioPartBean2 mixAudioPartBean2 : aMixAudioPaths) {
			if (isFileExists(mixAudioPartBean2.url) == false) {
				return false;
			}
			argcList.add("-i");
			argcList.add(mixAudioPartBean2.url);
			LogUtil.d(TAG, "one sMixAudioPartBean url : " + mixAudioPartBean2.url);
		}

		mMediaFile = new PLMediaFile(mVideoPath);
		boolean hasAudio = mMediaFile.hasAudio();
		//判断视频里边有没有音频
		if (hasAudio == false) { //如果没有音频
			argcList.add("-vcodec");
			argcList.add("copy");
			argcList.add("-acodec");
			argcList.add("libfdk_aac");
			argcList.add(outputPath);
			String[] argv = new String[argcList.size()];
			argcList.toArray(argv);
			cmd(argv.length, argv);
			return true; //应该返回成功,并且以背景音乐为主，原声音乐丢弃
		}
		//过滤复合
		argcList.add("-filter_complex");

		// inT labels the running main track. It starts at [0:a], and each iteration's output
		// replaces it, so background tracks are layered on one after another. headLabel holds the
		// untouched head of a split track.
		String in = "";
		String inT = "[0:a]";
		String headLabel = "";
		int len = aMixAudioPaths.size();
		int m = 1;
		int j = 1;
		// Example, with volume 1.0 and one bean with vStartTime 0, aStartTime 0, aEndTime 3 and
		// aVol 0.5:
		// [0:a]asetpts=PTS-STARTPTS,volume=1.0[a1];[1:a]atrim=start=0.0:duration=3.0,asetpts=PTS-STARTPTS,volume=0.5[a2];[a1][a2]amix=inputs=2:duration=first[b3],
		// and [b3] is the label that gets mapped.
		for (MixAudioPartBean2 mixAudioPartBean2 : aMixAudioPaths) {
			LogUtil.d(TAG, "sMixAudioPartBean aVol : " + mixAudioPartBean2.aVol + " ; aStartTime : " + mixAudioPartBean2.aStartTime + "aEndTime: " + mixAudioPartBean2.aEndTime);
			LogUtil.d(TAG, "sMixAudioPartBean vStartTime : " + mixAudioPartBean2.vStartTime);
			LogUtil.d(TAG, "two sMixAudioPartBean url : " + mixAudioPartBean2.url);
			String strTemp23;
			String mainLabel;
			//音画一致,开始时间为0
			if (mixAudioPartBean2.vStartTime == 0.0) {
				strTemp23 = inT + "asetpts=PTS-STARTPTS,volume=" + volume + "[a" + j + "];";
				mainLabel = "[a" + j + "]";
				j++;
			} else {
				//主音轨分为两段：vStartTime 之前的头部和之后的部分
				strTemp23 = inT + "atrim=start=0:duration=" + mixAudioPartBean2.vStartTime + ",asetpts=PTS-STARTPTS,volume= " + volume + "[b" + j + "];";
				headLabel = "[b" + j + "]";
				j++;
				strTemp23 += inT + "atrim=start=" + mixAudioPartBean2.vStartTime + ",asetpts=PTS-STARTPTS,volume= " + volume + "[a" + j + "];";
				mainLabel = "[a" + j + "]";
				j++;
			}
			// For example, aStartTime 4 and aEndTime 10 take 6 seconds of input m, starting at
			// second 4.
			float duration = mixAudioPartBean2.aEndTime - mixAudioPartBean2.aStartTime;
			String strTemp1 = strTemp23 + "[" + m + ":a]" + "atrim=start="
					+ mixAudioPartBean2.aStartTime + ":duration="
					+ duration
					+ ",asetpts=PTS-STARTPTS,volume="
					+ mixAudioPartBean2.aVol
					+ "[a" + j + "]" + ";";
			String mixInputs = mainLabel + "[a" + j + "]";
			int l = j + 1;
			// duration=first keeps the mix as long as the main track, whatever the background's
			// length.
			if (mixAudioPartBean2.vStartTime == 0.0f) {
				String strTemp3 = strTemp1 + mixInputs + "amix=inputs=2:duration=first[b" + l + "]";
				in += strTemp3;
				if (m < len) {
					in += ";";
				}
				inT = "[b" + l + "]";
			} else {
				// concat joins the head and the mixed remainder back in time order, restoring the
				// full length.
				String strTemp3 = strTemp1 + mixInputs + "amix=inputs=2:duration=first[b" + l + "];";
				//头部与混音后的部分用 concat 接起来
				String concatInputs = headLabel + "[b" + l + "]";
				l++;
				in += strTemp3 + concatInputs + "concat=n=2:v=0:a=1[a" + l + "]";
				// Semicolons go only between chains, which leaves no trailing separator.
				if (m < len) {
					in += ";";
				}
				inT = "[a" + l + "]";
			}
			// Labels restart above the highest one used, so no label repeats across iterations.
			j = l + 1;
			headLabel = "";
			m++;
		}

		//合并
		argcList.add(in);
		LogUtil.e(TAG, "tdzl complexCmd:" + in);
		argcList.add("-map");
		argcList.add(inT);

		argcList.add("-c:v");
		argcList.add("copy");

		argcList.add("-map");
		argcList.add("0:v");

		argcList.add(outputPath);
		String[] cmd = new String[argcList.size()];
		argcList.toArray(cmd);
		cmd(cmd.length, cmd);
		return true;
	}

	/**
	 * Wraps one bean in a list for begainToConcatVideos.
	 */
	public boolean begainToConcatVideo(
			ConcatVideoBean concatVideoBean0, ConcatVideoBean concatVideoBean,
			String outputPath,
			OnProgressListener listener) {
		List<ConcatVideoBean> list = new ArrayList<>();
		list.add(concatVideoBean);
		return begainToConcatVideos(concatVideoBean0, list, outputPath, listener);
	}

	/**
	 * 合并视频
	 *
	 * @param concatVideoBean
	 * @param concatVideoBean1
	 * @param outputPath
	 * @param mOnProgressListener
	 * @return
	 */
	public boolean Transcoder_Mix
	(
			ConcatVideoBean concatVideoBean,
			List<ConcatVideoBean> concatVideoBean1,
			String outputPath,
			OnProgressListener mOnProgressListener
	) {
		boolean isLeftRight = concatVideoBean.is_LeftRight_or_TopBottom();
		String inputPath = concatVideoBean.videoPath;
		// Supplies the crop settings for input 1 in the top-bottom graph. After the loop it is the
		// last entry; if the list is empty it stays this TYPE_VIDEO_MATERIALS bean, which skips
		// cropping.
		ConcatVideoBean partVideoBean = new ConcatVideoBean(ConcatVideoBean.TYPE_VIDEO_MATERIALS);
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if (isFileExists(inputPath) == false) {
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);
		mMediaFile = new PLMediaFile(inputPath);
		// Ends true only if the main video and every listed video have audio, because the amix
		// reads [0:a] and [1:a].
		boolean hasAudio = mMediaFile.hasAudio();
		List<String> argcList = new ArrayList<String>();
		argcList.add("ffmpeg");
		argcList.add("-i");
		argcList.add(inputPath);

		for (ConcatVideoBean concatVideoBeanItem : concatVideoBean1) {
			partVideoBean = concatVideoBeanItem;
			if (isFileExists(partVideoBean.videoPath) == false) {
				return false;
			}
			argcList.add("-i");
			argcList.add(partVideoBean.videoPath);
			mMediaFile = new PLMediaFile(partVideoBean.videoPath);
			if (mMediaFile.hasAudio() == false) {
				hasAudio = false;
			}
		}
		argcList.add("-filter_complex");
		String cfilterCmd = "";
		if (isLeftRight) {
			// Side by side on a 720x640 canvas. Input 0 is fitted into 360x640 and centred (a
			// 720x720 source becomes 360x360 with 140 rows above and below). Input 1 is stretched
			// to 360x640 and placed at x=360. shortest=1 stops at the shorter input.
			cfilterCmd = "nullsrc=size=" + 720 + "*" + 640 + "[base]; " + "[0:v]setpts=PTS-STARTPTS, scale=" + 360 + "*" + 640 + ":force_original_aspect_ratio=decrease,pad=360:640:(360-in_w)/2:(640-in_h)/2[left]; " + "[1:v]setpts=PTS-STARTPTS, scale=" + 360 + "*" + 640 + " [right]; " + "[base][left]overlay=shortest=1[tmp1]; " + "[tmp1][right]overlay=shortest=1:x=" + 360;
		} else {
			// Top-bottom on a 540x608 canvas. Input 0, cropped first if it is a record piece, is
			// fitted into 540x304 and centred (an uncropped 720x720 source becomes 304x304 with
			// 118 columns on each side). Input 1, cropped the same way using partVideoBean, is
			// stretched to 540x304 and placed at y=304.
			String videoStr = "";
			if (concatVideoBean.videoType == ConcatVideoBean.TYPE_VIDEO_RECORD_PIECE) { //如果是录制Piece，需要进行画面裁剪
				videoStr = "crop="
						+ concatVideoBean.videoContatTargetWidth + ":" + concatVideoBean.videoContatTargetHeight + ":" + concatVideoBean.videoViewIndex_X + ":" + concatVideoBean.videoViewIndex_Y + ", ";
			}
			String videoPartStr1 = "";
			if (partVideoBean.videoType == ConcatVideoBean.TYPE_VIDEO_RECORD_PIECE) {
				LogUtil.d(TAG, "tdzl videoContatTargetWidth:" + partVideoBean.videoContatTargetWidth + "videoContatTargetHeight:" + partVideoBean.videoContatTargetHeight);
				LogUtil.d(TAG, "tdzl videoViewIndex_X:" + partVideoBean.videoViewIndex_X + "videoViewIndex_Y:" + partVideoBean.videoViewIndex_Y);
				videoPartStr1 = "crop="
						+ partVideoBean.videoContatTargetWidth + ":" + partVideoBean.videoContatTargetHeight + ":" + partVideoBean.videoViewIndex_X + ":" + partVideoBean.videoViewIndex_Y + ", ";
			}

			//上下拼接，上半部分居中填充
			cfilterCmd = "nullsrc=size=540*608 [base]; [0:v] setpts=PTS-STARTPTS, " + videoStr + "scale=540*304:force_original_aspect_ratio=decrease,pad=540:304:(540-in_w)/2:(304-in_h)/2[left]; " + "[1:v] setpts=PTS-STARTPTS," + videoPartStr1 + "scale=540*304 [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][right] overlay=shortest=1:y=304";
		}
		if (hasAudio == true) {
			// A separate chain after ';'. Its output is unlabelled, so ffmpeg takes it as the
			// output audio without a -map.
			String audioStr = ";[0:a][1:a]amix=inputs=2:duration=shortest";
			cfilterCmd = cfilterCmd + audioStr;
		}

		LogUtil.e(TAG, "tdzl cfilterCmd :" + cfilterCmd);
		argcList.add(cfilterCmd);

		// With no -map, the unlabelled filter outputs become the output streams, encoded as H.264
		// at the ultrafast preset with crf 22.
		argcList.add("-c:v");
		argcList.add("libx264");
		argcList.add("-preset");
		argcList.add("ultrafast");
		argcList.add("-x264opts");
		argcList.add("crf=22");
		argcList.add(outputPath);
		String[] argv = new String[argcList.size()];
		argcList.toArray(argv);
		cmd(argv.length, argv);
		return true;
	}

	/**
	 * 视频画中画
	 */
	public boolean Transcoder_PIP
	(
			ConcatVideoBean concatVideoBean,
			List<ConcatVideoBean> concatVideoBean1,
			String outputPath,
			OnProgressListener mOnProgressListener
	) {
		// Only the first list entry is used, and an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		String inputPath = concatVideoBean.videoPath;
		String inputPath1 = concatVideoBean1.get(0).videoPath;
		int videoViewIndex_X1 = concatVideoBean1.get(0).videoViewIndex_X;
		int videoViewIndex_Y1 = concatVideoBean1.get(0).videoViewIndex_Y;
		int videoContatTargetWidth1 = concatVideoBean1.get(0).videoContatTargetWidth;
		int videoContatTargetHeight1 = concatVideoBean1.get(0).videoContatTargetHeight;
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if (isFileExists(inputPath) == false) {
			return false;
		}
		if (isFileExists(inputPath1) == false) {
			return false;
		}
		ifDirPathNotExistsAndCreate(outputPath);
		mMediaFile = new PLMediaFile(inputPath);
		boolean hasAudio = mMediaFile.hasAudio();
		// Audio is mixed only when both files have audio. The second file is checked only if the
		// first has some.
		if (hasAudio) {
			mMediaFile = new PLMediaFile(inputPath1);  //合并的视频
			if (mMediaFile.hasAudio() == false) { //必须有音频才是true
				hasAudio = false;
			}
		}
		List<String> argcList = new ArrayList<String>();
		argcList.add("ffmpeg");
		argcList.add("-i");
		argcList.add(inputPath);
		argcList.add("-i");
		argcList.add(inputPath1);
		argcList.add("-filter_complex");
		// Example: width 200, height 300, x 20 and y 40 give
		// [1:v]fps=fps=25,scale=200*300[top];[0:v][top]overlay=x=20:y=40:shortest=1. Input 1 is
		// set to 25 fps, resized, and drawn over input 0 with its top-left corner at (20, 40).
		String strTemp = "[1:v]fps=fps=25,scale=" + videoContatTargetWidth1 + "*" + videoContatTargetHeight1 + "[top];[0:v][top]overlay=x=" + videoViewIndex_X1 + ":y=" + videoViewIndex_Y1 + ":shortest=1";
		if (hasAudio == true) {
			String audioStr = ";[0:a][1:a]amix=inputs=2:duration=shortest";
			strTemp = strTemp + audioStr;
		}
		argcList.add(strTemp);
		argcList.add("-c:v");
		argcList.add("libx264");
		argcList.add("-preset");
		argcList.add("ultrafast");   //ultrafast的编码速度最快
		argcList.add("-x264opts");
		argcList.add("crf=22");
		argcList.add(outputPath);
		String[] argv = new String[argcList.size()];
		argcList.toArray(argv);
		cmd(argv.length, argv);
		return true;
	}

	/**
	 * Drops the video and copies the audio stream unchanged, so the output container must accept
	 * the source audio codec.
	 */
	public boolean Transcoder_MovieCopyAAC
			(
					String inputPath,
					String outputPath,
					OnProgressListener mOnProgressListener
			)
	{
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if(isFileExists(inputPath)==false)
		{
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);

		List<String> commandLine = new ArrayList<String>();
		commandLine.add("ffmpeg");
		commandLine.add("-i");
		commandLine.add(inputPath);
		commandLine.add("-vn");
		commandLine.add("-acodec");
		commandLine.add("copy");
		commandLine.add(outputPath);

		String[] command = new String[commandLine.size()];
		for (int i = 0; i < command.length; i++) {
			command[i] = commandLine.get(i);
		}
		cmd(command.length,command);
		return true;
	}

	/**
	 * -ss and -accurate_seek sit before -i so that they act on the input, and -t is a length. For
	 * example, beginSec 10 and endSec 25 give -ss 10 -t 15.
	 */
	public boolean Transcoder_MusicCutToAAC
			(
					String inputPath,
					String outputPath,
					int beginSec,int endSec,
					OnProgressListener mOnProgressListener
			)
	{
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if(isFileExists(inputPath)==false)
		{
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);

		List<String> commandLine = new ArrayList<String>();
		commandLine.add("ffmpeg");
		commandLine.add("-ss");
		commandLine.add(String.valueOf(beginSec));
		commandLine.add("-t");
		commandLine.add(String.valueOf(endSec-beginSec));
		commandLine.add("-accurate_seek");
		commandLine.add("-i");
		commandLine.add(inputPath);
		commandLine.add("-acodec");
		commandLine.add("libfdk_aac");
		commandLine.add(outputPath);

		String[] command = new String[commandLine.size()];
		for (int i = 0; i < command.length; i++) {
			command[i] = commandLine.get(i);
		}
		cmd(command.length,command);
		return true;
	}

	public boolean Transcoder_AvToAAC
			(
					String inputPath,
					String outputPath,
					OnProgressListener mOnProgressListener
			)
	{
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if(isFileExists(inputPath)==false)
		{
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);

		List<String> commandLine = new ArrayList<String>();
		commandLine.add("ffmpeg");
		commandLine.add("-i");
		commandLine.add(inputPath);
		commandLine.add("-vn");
		commandLine.add("-acodec");
		commandLine.add("libfdk_aac");
		commandLine.add(outputPath);

		String[] command = new String[commandLine.size()];
		for (int i = 0; i < command.length; i++) {
			command[i] = commandLine.get(i);
		}
		cmd(command.length,command);
		return true;
	}

	/**
	 * Stereo, 44.1 kHz, libmp3lame, with the mp3 format forced whatever the output file's
	 * extension.
	 */
	public boolean Transcoder_AvToMP3
			(
					String inputPath,
					String outputPath,
					OnProgressListener mOnProgressListener
			)
	{
		if (mOnProgressListener != null) {
			this.mOnProgressListener = mOnProgressListener;
		}
		if(isFileExists(inputPath)==false)
		{
			return false;
		}

		ifDirPathNotExistsAndCreate(outputPath);

		List<String> commandLine = new ArrayList<String>();
		commandLine.add("ffmpeg");
		commandLine.add("-i");
		commandLine.add(inputPath);
		commandLine.add("-vn");
		commandLine.add("-acodec");
		commandLine.add("libmp3lame");
		commandLine.add("-ac");
		commandLine.add("2");
		commandLine.add("-ar");
		commandLine.add("44100");
		commandLine.add("-f");
		commandLine.add("mp3");
		commandLine.add(outputPath);

		String[] command = new String[commandLine.size()];
		for (int i = 0; i < command.length; i++) {
			command[i] = commandLine.get(i);
		}
		cmd(command.length,command);
		return true;
	}
}

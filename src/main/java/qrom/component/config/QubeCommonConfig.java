/*
 * Supplies common configuration: the launcher's fixed app id, the DengTa app key from build info,
 * and the channel from the feature config singleton, each read again on every call.
 */
package qrom.component.config;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.config.FeatureConfig;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.tms.AbstractCommonConfig;

public class QubeCommonConfig extends AbstractCommonConfig {

	@Override
	public final String getAppId() {
		return AppConstants.APP_ID;
	}

	@Override
	public final String getDengTaAppKey() {
		return BuildInfo.getDengTaAppKey();
	}

	@Override
	public final String getChannel() {
		return FeatureConfig.getInstance().getChannel();
	}
}

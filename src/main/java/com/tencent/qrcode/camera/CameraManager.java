/*
 * Owns one Camera for QR scanning: openDriver opens and configures it, startPreview and
 * stopPreview run the preview with its auto-focus helper, and requestPreviewFrame has
 * CameraPreviewHandler send one frame to a Handler. It also computes a scan rectangle in screen
 * pixels and caches a copy scaled to camera preview pixels, which buildLuminanceSource uses to
 * crop each frame. Camera, preview and rectangle state is read and written under the instance
 * lock. Each step does nothing unless the one before it has run: open, start preview, request
 * frames, stop preview, close.
 */
package com.tencent.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.tencent.launcher.R;
import com.tencent.qlauncher.utils.DeviceUtils;
import com.tencent.qrcode.YuvLuminanceSource;

import java.io.IOException;

import qrom.component.log.QRomLog;

public final class CameraManager {

	private static final String tag = CameraManager.class.getSimpleName();

	private final Context context;
	private final CameraConfigurationManager configManager;
	private Camera camera;
	private AutoFocusManager autoFocusManager;
	private boolean initialized;
	private boolean previewing;
	private final CameraPreviewHandler previewHandler;

	/**
	 * Lazily computed caches: framingRect is in screen pixels and framingRectInPreview is the same
	 * area scaled to preview pixels; setManualFramingRect replaces the first and clears the
	 * second.
	 */
	private Rect framingRect;
	private Rect framingRectInPreview;

	/**
	 * Scan box size in pixels, read once from dimension resources; getFramingRect centres a box of
	 * this size horizontally.
	 */
	private int framingWidth;
	private int framingHeight;

	public CameraManager(Context context) {
		this.context = context;
		this.configManager = new CameraConfigurationManager(context);
		previewHandler = new CameraPreviewHandler(configManager);
		framingWidth = context.getResources().getDimensionPixelSize(
				R.dimen.qrcode_rect_width);
		framingHeight = context.getResources().getDimensionPixelSize(
				R.dimen.qrcode_rect_height);
	}

	/**
	 * Reuses an already opened camera, so calling this again only re-attaches the surface and
	 * reapplies parameters; it throws IOException when the opener returns no camera.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			CameraOpener cameraOpener = new CameraOpener();
			CameraHolder openedCamera = cameraOpener.build();
			theCamera = openedCamera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}
		// Runs on every call, even for a camera that is already held, so a newly created surface
		// is attached before the preview starts.
		theCamera.setPreviewDisplay(holder);

		// Resolution data is read from the camera only the first time; later calls reuse what
		// configManager stored.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}

		// The current parameters are flattened to a string before being changed, so they can be
		// restored if the camera rejects the desired set.
		Camera.Parameters cameraParameters = theCamera.getParameters();
		String parametersFlattened = cameraParameters == null ? null
				: cameraParameters.flatten(); // Save these, temporarily
		try {
			configManager.setDesiredCameraParameters(theCamera, false);
		} catch (RuntimeException re) {
			// Reset:
			QRomLog.d(tag, "Camera rejected parameters. Setting only minimal safe-mode parameters");
			QRomLog.d(tag, "Resetting to saved camera params: " + parametersFlattened);
			// Restores the saved parameters, then retries with the second argument true. If that
			// also throws, only a log line is written and the camera keeps whatever parameters it
			// accepted.
			if (parametersFlattened != null) {
				Camera.Parameters parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.setDesiredCameraParameters(theCamera, true);
				} catch (RuntimeException re2) {
					QRomLog.d(tag, "Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}

	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		Camera theCamera = camera;
		// Guarded by previewing, so a repeated call neither restarts the preview nor creates a
		// second AutoFocusManager.
		if (theCamera != null && !previewing) {
			theCamera.startPreview();
			previewing = true;
			if (DeviceUtils.getSdkVersion() >= 5) {
				autoFocusManager = new AutoFocusManager(context, camera);
			}
		}
	}

	public synchronized void stopPreview() {
		// Auto-focus is stopped before the preview so it does not act on a camera whose preview
		// has ended.
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		if (camera != null && previewing) {
			camera.stopPreview();
			// Clearing the handler means previewHandler no longer holds the caller's Handler once
			// the preview stops.
			previewHandler.setHandler(null, 0);
			previewing = false;
		}
	}

	public synchronized void pauseAutoFocus() {
		if (camera != null && autoFocusManager != null) {
			autoFocusManager.stop();
		}
	}

	public synchronized void resumeAutoFocus() {
		if (camera != null && autoFocusManager != null) {
			autoFocusManager.start();
		}
	}

	/**
	 * setOneShotPreviewCallback delivers a single frame, so the caller must request again for each
	 * frame it wants to decode; nothing happens unless the preview is running.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		Camera theCamera = camera;
		if (theCamera != null && previewing) {
			previewHandler.setHandler(handler, message);
			theCamera.setOneShotPreviewCallback(previewHandler);
		}
	}

	public synchronized Rect getFramingRect() {
		// Returns null until both a camera and the screen resolution exist, so callers must handle
		// null early on. Once computed, the rectangle is cached.
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			
			Point screenResolution = configManager.getScreenResolution();
			if (screenResolution == null) {
				// Screen resolution not known yet
				return null;
			}
			
			int width = screenResolution.x;
			int height = screenResolution.y;
			
			if (DeviceUtils.isLegacyCameraDevice || DeviceUtils.isLandscapeCameraDevice
					|| DeviceUtils.isFixedCameraDevice || DeviceUtils.isUnrotatedCameraDevice
					|| DeviceUtils.getSdkVersion() < 5) {
				height = screenResolution.y;
			}
			
			// Example with a 720x1280 screen and a 480x480 box: left = (720 - 480) / 2 = 120, top
			// = 1280 * 2 / 5 - 480 / 3 = 512 - 160 = 352, giving (120, 352, 600, 832), which sits
			// above the vertical centre.
			int leftOffset = width - framingWidth;
			leftOffset /= 2;
			
			int topOffset = screenResolution.y * 2 / 5 - framingHeight / 3;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + framingWidth, topOffset + framingHeight);
			
			QRomLog.d(tag, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	/**
	 * Scales the screen rectangle by the ratio of camera to screen resolution along each axis,
	 * multiplying before dividing to keep integer precision.
	 */
	private synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			if (framingRect == null) {
				return null;
			}
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			
			if (DeviceUtils.isLegacyCameraDevice || DeviceUtils.isLandscapeCameraDevice
					|| DeviceUtils.isFixedCameraDevice || DeviceUtils.isUnrotatedCameraDevice
					|| DeviceUtils.getSdkVersion() < 5) {
				
				rect.left = rect.left * cameraResolution.x / screenResolution.x;
				rect.right = rect.right * cameraResolution.x / screenResolution.x;
				rect.top = rect.top * cameraResolution.y / screenResolution.y;
				rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
			} else {
				// Camera resolution axes are swapped against the screen
				rect.left = rect.left * cameraResolution.y / screenResolution.x;
				rect.right = rect.right * cameraResolution.y / screenResolution.x;
				rect.top = rect.top * cameraResolution.x / screenResolution.y;
				rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			}
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Clamps the requested size to the screen and centres it on both axes. Example: screen
	 * 720x1280, request 800x600, width becomes 720, left 0, top (1280 - 600) / 2 = 340.
	 */
	public synchronized void setManualFramingRect(int width, int height) {
		Point screenResolution = configManager.getScreenResolution();
		if (width > screenResolution.x) {
			width = screenResolution.x;
		}
		if (height > screenResolution.y) {
			height = screenResolution.y;
		}
		int leftOffset = (screenResolution.x - width) / 2;
		int topOffset = (screenResolution.y - height) / 2;
		framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
		QRomLog.d(tag, "Calculated manual framing rect: " + framingRect);
		// Clears the scaled copy so the next getFramingRectInPreview call recomputes it from the
		// new screen rectangle.
		framingRectInPreview = null;
	}

	/**
	 * Crops the frame to the preview-space rectangle; returns null while that rectangle cannot be
	 * computed yet.
	 */
	public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		return rect == null ? null : new YuvLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
	
	public synchronized Camera getCamera() {
		return camera;
	}

}

package app.gdtbridge;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;

/** The GDT native ad as a mediation bridge: exposure (1008) and click (1009) go to mGMAd. */
public class GdtNativeBridge extends MediationBaseAdBridge {
}

/*
 * Builds a read_device command from a sub device's four address numbers and passes the reply root
 * back to that same sub device to decode.
 */
package com.tridium.ak255.comm.req;

import com.tridium.ak255.components.BAk255SubDevice;

import javax.baja.xml.XElem;

/**
 * Reads one sub device by its node type, node, module and point.
 */
public class BAk255ReadDeviceRequest
  extends Ak255Request
{
  private final BAk255SubDevice subDevice;

  public BAk255ReadDeviceRequest(BAk255SubDevice subDevice)
  {
    super(READ_DEVICE);
    this.subDevice = subDevice;
    // The address is captured into the command now; changing the sub device later does not alter
    // this request.
    attr("nodetype", subDevice.getNodeType());
    attr("node", subDevice.getDeviceNode());
    attr("mod", subDevice.getDeviceModule());
    attr("point", subDevice.getDevicePoint());
  }

  protected void decode(XElem root)
  {
    subDevice.decodeXElem(root);
  }
}

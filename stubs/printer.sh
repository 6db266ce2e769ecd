#!/usr/bin/env bash
# Stand-in for the office printer: Debian's CUPS with a cups-pdf queue named "laser" (the name in
# the usage example). A job printed to it lands as a PDF in /var/spool/cups-pdf/laser.
# Installs what is missing, starts cupsd and adds the queue; safe to run again, as root.
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive
if ! dpkg -s cups cups-bsd printer-driver-cups-pdf >/dev/null 2>&1; then
  apt-get update -q
  apt-get install -y -q cups cups-bsd printer-driver-cups-pdf
fi
sed -i 's|^#\?Out .*|Out /var/spool/cups-pdf/laser|' /etc/cups/cups-pdf.conf
mkdir -p /var/spool/cups-pdf/laser
pgrep -x cupsd >/dev/null || cupsd
for _ in $(seq 30); do lpstat -r | grep -qx "scheduler is running" && break; sleep 1; done
lpstat -p laser >/dev/null 2>&1 ||
  lpadmin -p laser -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd

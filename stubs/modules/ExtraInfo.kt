// Stand-in for the hybrid kit's extra-info slot of a kit config profile.
package modules

interface ExtraInfo
